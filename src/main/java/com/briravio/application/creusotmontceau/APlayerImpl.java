/*
 * Base activity for this app's player: it builds the embedded web server's configuration, exposes
 * app objects to the page scripts, and starts video and virtual-visit activities whose results
 * steer the web view. configureRouting fills the listeners, then the servlets, then the URL
 * mappings, and calls an overridable hook after each list so subclasses can extend it. The static
 * routes download manager and visit store are shared by every instance. onResume re-injects the
 * current context, web view, history and handler into that manager, and quit and onDestroy cancel
 * its notifications. onCreate disables the keyguard and onDestroy re-enables it.
 */
package com.briravio.application.creusotmontceau;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import cc.midevia.blowToAnimate.BlowToAnimateStyler.IBlowToAnimateClassProvider;
import cc.midevia.virtualVisitCube.VirtualVisitCubeStyler;
import cc.midevia.virtualVisitCube.VirtualVisitCubeStyler.IVirtualVisitCubeClassProvider;

import com.briravio.android.APlayer;
import com.briravio.android.APlayerSDK26;
import com.briravio.android.AppConfig;
import com.briravio.android.EmptyPositionSource;
import com.briravio.android.JsSoundPlayerImpl;
import com.briravio.android.JsVideoPlayerImpl;
import com.briravio.android.PositionSource;
import com.briravio.android.PositionTransformers;
import com.briravio.android.ServerProbe;
import com.briravio.android.ServiceRegistrar;
import com.briravio.android.gles.AugmentedRealityGlView;
import com.briravio.android.gles.GlesMapRenderer;
import com.briravio.android.gles.GlesView;
import com.briravio.android.video.LectureVideo;
import com.briravio.android.style.ForwardNavigator;
import com.briravio.android.style.PageNavigator;
import com.briravio.application.AppContextInitializer;
import com.briravio.application.DistanceInfoServlet;
import com.briravio.application.FeatureServlet;
import com.briravio.application.IfoiLocationServlet;
import com.briravio.application.ZoomServlet;
import com.briravio.application.MapServlet;
import com.briravio.application.limousin.routesDL.RoutesDownloadService;
import com.briravio.application.limousin.routesDL.routeRemoveDialog.RouteRemoveDialog;
import com.briravio.font.FontManager;
import com.briravio.portal.core.engine.impl.DefaultPortal;
import com.briravio.portal.host.base.AbstractPortalHost;
import com.briravio.portal.hosting.config.HostConfig;
import com.briravio.server.WebServer;
import com.briravio.server.webapp.InitParam;
import com.briravio.server.webapp.ServletDef;
import com.briravio.server.webapp.ServletMapping;
import com.briravio.server.webapp.WebAppConfig;
import com.briravio.share.sharedialog.ShareDialog;
import com.briravio.visited.VisitedStore;
import com.briravio.web.context.listener.core.CoreContextListener;
import com.briravio.web.context.listener.core.PortalContextListener;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

public abstract class APlayerImpl extends APlayerSDK26 implements IBlowToAnimateClassProvider ,IVirtualVisitCubeClassProvider
{
	/**
	 * Static, so one manager outlives each activity instance. RoutesDownloadManagerFactory runs
	 * setup on it and hands it to the server, registerJsInterfaces exposes it as
	 * "routesDownloadManager", and onResume swaps in the live activity's references.
	 */
	protected static RoutesDownloadService routesDownloadManager = new RouteDownloadJsBridge();
	/**
	 * Static store exposed to page scripts under the name "ifoiVisitKnower".
	 */
	protected static VisitedStore visitKnower = new VisitedContentTracker();
	/**
	 * The same instance serves as a server context listener in configureRouting and as the
	 * "shareDialog" JavaScript interface.
	 */
	protected ShareDialog shareDialog = new ShareDialog(this);
	/**
	 * Holds the sound players that scripts create through get; pauseSounds and stopSounds walk
	 * this same list.
	 */
	public JsSoundPlayers jsSoundPlayers = new JsSoundPlayers(this);
	
	//Dialog qui sera affiché pour enlever des routes
	protected RouteRemoveDialog routeRemoveDialog = new RouteRemoveJsBridge(this);

	@Override
	protected void pauseSounds()
	{
		// Every player created so far through jsSoundPlayers.get is paused; null slots are
		// skipped.
		for (APlayer.JsSoundPlayer s : this.jsSoundPlayers.sounds)
		{
			if (s != null)
			{
				s.pause();
			}	
		}
	}
	
	@Override
	protected void stopSounds()
	{
		for (APlayer.JsSoundPlayer s : this.jsSoundPlayers.sounds)
		{
			if (s != null)
			{
				// Each player is stopped and then released, which frees its media resources while
				// the entry stays in the list.
				s.stop();
				s.release();
			}	
		}
	}
	
	/**
	 * Built with no Looper argument, so it binds to the thread that constructs the activity. It is
	 * given to the download manager both in onResume and through the factory's setup call.
	 */
	Handler handler = new Handler();
	/** Disabled at create, enabled again at destroy. */
	private KeyguardManager.KeyguardLock keyguardLock;
	/**
	 * The code the virtual visit is started for. onActivityResult matches on this value.
	 */
	static final int targetIfoiRequestCode = VirtualVisitCubeStyler.VIRTUALVISIT_CUBE_REQUEST_CODE;

	public class JsVideoPlayerAppSpecific extends JsVideoPlayerImpl 
	{
		final APlayerImpl owner;
		public JsVideoPlayerAppSpecific(APlayerImpl owner) {
			super(owner);
			this.owner = owner;
		}

		/**
		 * Resolves a URL for the path and then starts either the video activity or the player
		 * activity for a result. It returns without starting anything if the URL cannot be
		 * resolved or the local file lies outside the media folder.
		 */
		@android.webkit.JavascriptInterface
		public void playVideo(String path, int lectVidNb, int bestNbMedia)
		{
			String url = null;
			if (APlayerImpl.appConfig.getRemoteContent() != null)
			{
				// When remote content is configured, a null URL from getUrl ends the call with no
				// activity started.
				if ( APlayerImpl.appConfig.getRemoteContent().getUrl( path, true )  == null )
					return;

				url = APlayerImpl.appConfig.getRemoteContent().getUrl( path, true );
			}
			else
			{
				String basePath = APlayerImpl.settings.getDataPath() + "/NC";
				// For example, data path "/data/x" and path "v/a.mp4" give "/data/x/NC/v/a.mp4". A
				// path that already starts with "/" is appended as is, so "/v/a.mp4" gives the
				// same result.
				String realPath = basePath
						+ (!path.startsWith("/") && !path.startsWith("\\") ? File.separator + path : path);
				File videoFile = new File(realPath);
				// This check runs on canonical paths, so "../b.mp4" resolves to "/data/x/b.mp4",
				// which is not under "/data/x/NC/", and the call returns.
				if (!isInsideFolder(new File(basePath), videoFile))
					return;
				url = Uri.fromFile(videoFile).toString();
			}

			// start lecture video si on a atteint le bon nombre de video

			Class playerClass = null;
			// The video activity class is used once lectVidNb reaches bestNbMedia. Before that,
			// the player class is used.
			if ( lectVidNb >= bestNbMedia )
			{
				playerClass = owner.getVideoActivityClass();
			}
			else
			{
				 playerClass = owner.getPlayerClass();
			}

			Intent intent = new Intent(owner.getApplicationContext(), playerClass);
			intent.putExtra("video", url);
			
			if (url.startsWith("http://")){
				APlayerImpl.streamingTracker.track(APlayer.JsVideoPlayer.class);
			}

			PowerManager pm = (PowerManager) owner.getSystemService(Context.POWER_SERVICE);
				 
		    // The lock is stored in owner.wakeLock and is still held when this method returns.
		    // SCREEN_BRIGHT keeps the screen lit during playback.
		    owner.wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
					| PowerManager.ON_AFTER_RELEASE,
					"mediaWl");
			 
		    owner.wakeLock.acquire();
		    
			// App sounds are paused before the video activity takes over the screen.
			owner.pauseSounds();

			// videoRequestCode is the code that onActivityResult matches to run the page's pv()
			// script on return.
			owner.startActivityForResult(intent, APlayerImpl.videoRequestCode);
		}
		
		@Override
		@JavascriptInterface
		public void playVideoNoResume(String path) {
			// The static flag is cleared before the call is delegated to the inherited
			// one-argument playVideo.
			APlayerImpl.resumeAfterVideo = false;
			playVideo(path);
		}
	}

	@Override
	protected Class getVideoActivityClass() {
		return LectureVideo.class;
	}

	/**
	 * Tells whether the file is the folder itself or lies under it, comparing canonical paths that
	 * have ".." and symbolic links resolved. The separator appended to the prefix stops "/a/NC2/x"
	 * from matching the folder "/a/NC". If either path cannot be resolved, the result is false.
	 */
	private static boolean isInsideFolder(File folder, File file)
	{
		try
		{
			String base = folder.getCanonicalPath();
			String target = file.getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.equals(base) || target.startsWith(prefix);
		}
		catch (IOException e)
		{
			return false;
		}
	}

	/**
	 * Script-facing registry that grows on demand, so page code can address sound players by
	 * index.
	 */
	public class JsSoundPlayers
	{
		public JsSoundPlayers(APlayerImpl owner)
		{
			this.appImpl = owner;
			sounds = new LinkedList<APlayer.JsSoundPlayer>();
		}
		final APlayerImpl appImpl;
		List<APlayer.JsSoundPlayer> sounds;
		
		@android.webkit.JavascriptInterface
		public APlayer.JsSoundPlayer get(int index)
		{
			// For example, with an empty list, get(2) adds three players and returns the third. A
			// negative index adds nothing, and the list's get then throws.
			while (sounds.size() - 1 < index)
			{
				sounds.add(new JsSoundPlayerImpl(appImpl, false));
			}

			return sounds.get(index);
		}		
	}
	
	@Override
	protected synchronized void stopPlayer()
	{		
        super.stopPlayer();  
	}
	
	@Override
	protected GlesMapRenderer createMapRenderer()
	{
		// The renderer reads getIhmIds once, when it is constructed.
		return new MapIhmRenderer(this);
	}
	
	/**
	 * Returns null by default, and createGlesView passes that on, so there is no GL view unless a
	 * subclass overrides this method.
	 */
	protected AugmentedRealityGlView createAugmentedRealityView(){ return null;}
	
	@Override
	protected GlesView createGlesView()
	{
		return createAugmentedRealityView();
	}
	
	@Override
	protected PositionSource createPositionSource(AppConfig config) {
		return new EmptyPositionSource();
	}
	
	protected AbstractPortalHost createPortalHost(HostConfig config){
		// The activity is passed as both the portal host receiver and the owner whose package name
		// is hashed.
		return new AppIdSessionProvider(this,this,config);
	}
	
	@Override
	protected void configureRouting(WebServer dest){
		// Everything is collected into a fresh WebAppConfig, and the config is assigned to dest
		// only at the end, so the server never sees a half-built one.
		WebAppConfig conf = new WebAppConfig();
		
		conf.initParams=new Vector<>();
		InitParam errorUrlParam= new InitParam();
		errorUrlParam.name= "URLToGoWhenError";
		// A relative URL that resolves through the "/getHomePage" mapping defined below.
		errorUrlParam.value= "./getHomePage";
		conf.initParams.add(errorUrlParam);
		
		InitParam ifoiUrlParam= new InitParam();
		ifoiUrlParam.name= "URLToShowIFoi";
		// Routes through the "go" servlet to getInfoFoi, with "#ID" standing in the template for
		// the content id.
		ifoiUrlParam.value= "go?url=getInfoFoi&id=#ID";
		conf.initParams.add(ifoiUrlParam);
		
		conf.listeners=new Vector<>();
		// Listeners are added in this order. createServiceRegistrar and createPositionSource can be
		// overridden.
		conf.listeners.add(createServiceRegistrar());
		conf.listeners.add(createPositionSource(appConfig));
		conf.listeners.add(new CoreContextListener());
		conf.listeners.add(new PortalHandlerFactory(this));
		conf.listeners.add(new AppContextInitializer());
		conf.listeners.add(new ContentProvider(this));
		conf.listeners.add(new PortalContextListener());
		conf.listeners.add(new ApFactory(this));
		conf.listeners.add(new FontStyleFactory(this));
		conf.listeners.add(new ConfigInitializer(this));
		conf.listeners.add(new PlayerBinder(this));
		conf.listeners.add(new RoutesDownloadManagerFactory(this));
		conf.listeners.add(shareDialog);
		
		// The hook runs after the default listeners are added, so entries a subclass adds come
		// after them in the list.
		onConfigureRoutes(conf.listeners);
		
		conf.servlets=new Vector<>();
		
		ServletDef goBackServlet= new ServletDef();
		goBackServlet.name="goBack";
		goBackServlet.className=PageNavigator.class.getName();
		conf.servlets.add(goBackServlet);
		
		ServletDef goServlet= new ServletDef();
		goServlet.name="go";
		goServlet.className=ForwardNavigator.class.getName();
		conf.servlets.add(goServlet);
		
		ServletDef homePageServlet= new ServletDef();
		homePageServlet.name="getHomePage";
		homePageServlet.className=com.briravio.application.creusotmontceau.page.HomePageServlet.class.getName();
		conf.servlets.add(homePageServlet);
		
		ServletDef indexServlet= new ServletDef();
		indexServlet.name="index";
		indexServlet.className=com.briravio.application.creusotmontceau.page.WelcomePageServlet.class.getName();
		conf.servlets.add(indexServlet);

		ServletDef mapIfoiServlet= new ServletDef();
		mapIfoiServlet.name="getMapIFoi";
		mapIfoiServlet.className=IfoiLocationServlet.class.getName();
		conf.servlets.add(mapIfoiServlet);
		
		ServletDef mapPageServlet= new ServletDef();
		mapPageServlet.name="getMapPage";
		mapPageServlet.className=ZoomServlet.class.getName();
		conf.servlets.add(mapPageServlet);
		
		ServletDef mapIfoiListServlet= new ServletDef();
		mapIfoiListServlet.name="getMapIFoiList";
		mapIfoiListServlet.className=MapServlet.class.getName();
		conf.servlets.add(mapIfoiListServlet);

		ServletDef infoFoiServlet= new ServletDef();
		infoFoiServlet.name="getInfoFoi";
		infoFoiServlet.className=com.briravio.application.creusotmontceau.page.PageFlowHandler.class.getName();
		conf.servlets.add(infoFoiServlet);
		
		ServletDef distanceInfoServlet= new ServletDef();
		// This servlet name and "cm.svg" below look like file names and are reused verbatim as
		// their URL patterns, as "/tt.txt" and "/cm.svg".
		distanceInfoServlet.name="tt.txt";
		distanceInfoServlet.className=DistanceInfoServlet.class.getName();
		conf.servlets.add(distanceInfoServlet);

		ServletDef featureServlet= new ServletDef();
		featureServlet.name="cm.svg";
		featureServlet.className=FeatureServlet.class.getName();
		conf.servlets.add(featureServlet);

		ServletDef selectRouteServlet= new ServletDef();
		selectRouteServlet.name="selectRoute";
		selectRouteServlet.className=com.briravio.application.creusotmontceau.page.InfoRouteFactory.class.getName();
		conf.servlets.add(selectRouteServlet);

		ServletDef quizServlet=new ServletDef();
		quizServlet.name = "getQuizzAnswer";
		quizServlet.className= com.briravio.application.creusotmontceau.page.QuizPageServlet.class.getName();
		conf.servlets.add(quizServlet);

		ServletDef infoServlet=new ServletDef();
		infoServlet.name = "getSteps";
		infoServlet.className= com.briravio.application.creusotmontceau.page.InfoPageServlet.class.getName();
		conf.servlets.add(infoServlet);

		// Subclass hook on the complete default servlet list, called before any mapping is built.
		onConfigureRouteTable(conf.servlets);

		conf.servletMappings=new Vector<>();
		// Each mapping uses "/" plus the servlet name, and each servlet defined above gets at
		// least one such mapping.
		ServletMapping jsCall = new ServletMapping();
		jsCall.servletName = "getQuizzAnswer";
		jsCall.urlPattern = "/"+jsCall.servletName;
		conf.servletMappings.add(jsCall);

		jsCall = new ServletMapping();
		jsCall.servletName = "goBack";
		jsCall.urlPattern = "/"+jsCall.servletName;
		conf.servletMappings.add(jsCall);
		
		jsCall = new ServletMapping();
		jsCall.servletName = "go";
		jsCall.urlPattern = "/"+jsCall.servletName;
		conf.servletMappings.add(jsCall);

		jsCall = new ServletMapping();
		jsCall.servletName = "getHomePage";
		jsCall.urlPattern = "/"+jsCall.servletName;
		conf.servletMappings.add(jsCall);

		jsCall = new ServletMapping();
		jsCall.servletName = "index";
		jsCall.urlPattern = "/"+jsCall.servletName;
		conf.servletMappings.add(jsCall);
		
		jsCall = new ServletMapping();
		jsCall.servletName = "getMapIFoi";
		jsCall.urlPattern = "/"+jsCall.servletName;
		conf.servletMappings.add(jsCall);
		
		jsCall = new ServletMapping();
		jsCall.servletName = "getMapPage";
		jsCall.urlPattern = "/"+jsCall.servletName;
		conf.servletMappings.add(jsCall);

		jsCall = new ServletMapping();
		jsCall.servletName = "getMapIFoiList";
		// getMapIFoiList also answers at "/getMapIFoiList", and getHomePage answers at both
		// "/getHomePage" and "/home".
		jsCall.urlPattern = "/"+"map";
		conf.servletMappings.add(jsCall);
		
		jsCall = new ServletMapping();
		jsCall.servletName = "getHomePage";
		jsCall.urlPattern = "/home";
		conf.servletMappings.add(jsCall);
		
		jsCall = new ServletMapping();
		jsCall.servletName = "cm.svg";
		jsCall.urlPattern = "/"+jsCall.servletName;
		conf.servletMappings.add(jsCall);
				
		jsCall = new ServletMapping();
		jsCall.servletName = "getMapIFoiList";
		jsCall.urlPattern = "/"+jsCall.servletName;
		conf.servletMappings.add(jsCall);
		
		jsCall = new ServletMapping();
		jsCall.servletName = "getInfoFoi";
		jsCall.urlPattern = "/"+jsCall.servletName;
		conf.servletMappings.add(jsCall);
		
		jsCall = new ServletMapping();
		jsCall.servletName = "tt.txt";
		jsCall.urlPattern = "/"+jsCall.servletName;
		conf.servletMappings.add(jsCall);
		
		jsCall = new ServletMapping();
		jsCall.servletName = "selectRoute";
		jsCall.urlPattern = "/"+jsCall.servletName;
		conf.servletMappings.add(jsCall);
	
		jsCall = new ServletMapping();
		jsCall.servletName = "getSteps";
		jsCall.urlPattern = "/"+jsCall.servletName;
		conf.servletMappings.add(jsCall);

		// Subclass hook, called last, so its mappings can reference servlets that
		// onConfigureRouteTable added.
		onConfigureJsRoutes(conf.servletMappings);

		dest.webAppConfig=conf;
	}
	
	/**
	 * The three hooks are empty by default, which leaves the built-in lists unchanged.
	 */
	protected void onConfigureRoutes(Vector listeners) {}
	protected void onConfigureRouteTable(Vector servlets) {}
	protected void onConfigureJsRoutes(Vector servletMappings) {}
	
	@Override
	protected String getPortalClassName() {
		return DefaultPortal.class.getName();
	}

	protected abstract Class getActivityClass();
	protected abstract String getAppName();
	
	protected ServiceRegistrar createServiceRegistrar(){
		return new ServiceRegistrar();
	}

	@Override
	public void quit() {
		//we need to clean download jobs
		APlayerImpl.routesDownloadManager.cancelAllNotifications();
		
		// The download notifications are cancelled before the base quit runs.
		super.quit();
	}
	
	@Override
	protected void registerJsInterfaces()
	{
		// The base interfaces are registered first; each name passed here is the global that page
		// scripts use. fontManager is created in onCreate before super.onCreate.
		super.registerJsInterfaces();
		
		webView.addJavascriptInterface(shareDialog, "shareDialog");
		webView.addJavascriptInterface(routesDownloadManager, "routesDownloadManager");
		webView.addJavascriptInterface(routeRemoveDialog, "routeRemoveDialog");
		webView.addJavascriptInterface(visitKnower, "ifoiVisitKnower");
		webView.addJavascriptInterface(jsSoundPlayers, "jsSoundPlayers");
		webView.addJavascriptInterface(mapManager, "mapManager");
		webView.addJavascriptInterface(fontManager, "fontManager");
	}
	
	@Override
	protected APlayer.JsVideoPlayer createVideoPlayer() {
		// Supplies the app-specific player, whose playVideo resolves local or remote paths as
		// described above.
		return new JsVideoPlayerAppSpecific(this);
	}

	@Override
	protected APlayer.JsSoundPlayer createSoundPlayer() {
		return new JsSoundPlayerImpl(this, false);
	}
	
	@Override
	protected boolean isDeviceSupported()
	{
		return true;
	}
	
	protected abstract String getAppKey();
	protected abstract String getBaseUrl();
	protected abstract int getAppVersion();
	protected abstract String[] getIhmIds();
	protected abstract Class getPlayerClass();
	
	@Override
	public ServerProbe createSession()
	{
		SessionHandlerFactory factory = new SessionHandlerFactory(APlayerImpl.this, getServerConfig().getPort());
		
		// If startServer fails, null is returned and the factory is dropped.
		return startServer(factory)?factory:null;
	}

	@Override
	protected boolean isHomePage(String targetUrl) {
		// This is a substring test, so any URL that contains "getInfoFoi?id=10-homepage" counts,
		// including ones with extra parameters.
		return (targetUrl.contains("getInfoFoi?id=" + "10-homepage"));
    }

	@Override
	protected PositionTransformers createPositionTransformers() {
		return null;
	}

	@Override
	protected String buildInfoFoiUrl(String iFoiId) {
		// For example, "abc" gives "getInfoFoi?id=abc&target=1", a URL relative to the server
		// root.
		return "getInfoFoi?id=" + iFoiId + "&target=1";
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// On return from a video, the page's pv() script runs. On return from the virtual visit,
		// the app navigates to the returned content, or otherwise reloads the current page. The
		// base handler runs afterwards for every request code.
		if (requestCode == videoRequestCode){
			webView.loadUrl("javascript:pv();");  //On revient de la video si c'est la playlist
		} else if (requestCode == targetIfoiRequestCode)
		{
			if (resultCode == Activity.RESULT_OK)
			{
				// On RESULT_OK the result Intent must carry extras with a "targetIFOI" string.
				String targetIfoi = data.getExtras().getString("targetIFOI");
				navigator.go(buildInfoFoiUrl(targetIfoi));
			}
			else
			{
				navigator.go(
						pageHistory.getCurrentUrl().substring(
								settings.getRootUrl().length()
						)
				);
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{	  
		// Devices that lack Bluetooth LE get a short toast, and finish is requested.
		if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE))
		{
			Toast.makeText( this, "Pas de Bluetooth 4.0" , Toast.LENGTH_SHORT).show();
	        finish();
	    }
		
		// fontManager is created before super.onCreate, so the base setup already finds it.
		fontManager = new FontManager();
		
		// The tracker is attached here before the base onCreate, and again on every resume.
		activityTracker.attach(this);
		
		super.onCreate(savedInstanceState);

		KeyguardManager keyguardManager = (KeyguardManager)getSystemService(Activity.KEYGUARD_SERVICE);
		// The lock is tagged with the package name and disabled right away.
		keyguardLock = keyguardManager.newKeyguardLock(getPackageName());
		keyguardLock.disableKeyguard();
	}
	
	@Override
	protected void onDestroy() 
	{
		// The download manager is static and outlives this activity, so its notifications are cancelled
		// here.
		routesDownloadManager.cancelAllNotifications();
		// keyguardLock is set only once onCreate has got past the base call.
		keyguardLock.reenableKeyguard();
		
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		//now that components are initialized, inject them
    	APlayerImpl.routesDownloadManager.setContext(this);
    	// Because the manager is static, these calls replace any references it still holds to an
    	// earlier activity's web view, history or handler.
    	APlayerImpl.routesDownloadManager.setWebView(webView);
    	APlayerImpl.routesDownloadManager.setHistory(pageHistory);
    	APlayerImpl.routesDownloadManager.setHandler(handler);
    	
		// Attaching again on every resume binds the tracker to the instance currently in the
		// foreground.
		activityTracker.attach(this);
	}
}
