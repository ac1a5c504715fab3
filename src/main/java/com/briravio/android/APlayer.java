/*
 * Runs the player. onCreate fills static fields (settings, storage, paths, navigator, pageHistory
 * and others) that nested classes and other code read, builds a WebView with a progress view over
 * it, then calls startPlayer. startPlayer creates a WebServer on a free port serving the content
 * folder, lets the subclass route it and start it through startServer, starts the position
 * handshake, and loads the first page. Navigator loads every page into the WebView and records it
 * in pageHistory. The back key and the menu act through that history. stopPlayer runs both from
 * quit and from onDestroy.
 */
package com.briravio.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.briravio.android.gles.GlesMapRenderer;
import com.briravio.android.noConnexion.NoConnexionDialog;
import com.briravio.android.gles.GlesView;
import com.briravio.app.AppKeys;
import com.briravio.font.FontManager;
import com.briravio.font.FontSettings;
import com.briravio.portal.DocumentLoader;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.core.engine.impl.DefaultPortal;
import com.briravio.portal.geotransform.IGeoTransformer;
import com.briravio.portal.host.base.AbstractPortalHost;
import com.briravio.portal.hosting.config.HostConfig;
import com.briravio.portal.PortalKey;
import com.briravio.portal.ShareKeys;
import com.briravio.portal.info.AppInfo;
import com.briravio.portal.navigation.PageHistory;
import com.briravio.portal.query.QueryContext;
import com.briravio.portal.userlocator.gps.PositionTracker;
import com.briravio.server.WebServer;
import com.briravio.server.handler.webapp.WebAppRequestHandler;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

/**
 * The player activity: a WebView showing the pages of the local web server, the JavaScript
 * objects of the pages ("jsGo", the video and sound objects), the options menu (exit, A+, A-,
 * version and access code) and the video screen.
 */
public abstract class APlayer extends Activity implements AppHost {

	/** Portal config key of the player. */
	public static final PortalKey PLAYER_KEY = new PortalKey();
	/** Portal config key of the PageChangerHolder that hands out the page changer. */
	public static final PortalKey PAGE_CHANGER = new PortalKey();

	/**
	 * Both codes come from AppInfo.nextRequestCode when the class loads. onActivityResult uses
	 * them to tell the video screen's return from the image scan's result.
	 */
	public static final int videoRequestCode = AppInfo.nextRequestCode();
	public static final int imageScanRequestCode = AppInfo.nextRequestCode();

	/** The first page when getStartUrl() gives none. */
	public static final String DEFAULT_START_PAGE = "index";

	/**
	 * These statics hold the state of the last player created. They stay null until its onCreate
	 * has run, and a new player instance replaces them.
	 */
	public static PlayerSettings settings;
	public static Storage storage;
	public static Paths paths;
	public static PageLoader loader;
	public static final StreamingTracker streamingTracker = new StreamingTracker();
	/** Cleared by playVideoNoResume; set again when the video screen returns. */
	public static boolean resumeAfterVideo = true;
	public static JSPageChanger jsPageChanger;
	public static Navigator navigator;
	public static PageHistory pageHistory;
	public static APlayer playerInstance;
	public static AssetManager assetManager;
	/** The application's config: its name (the content folder below the files folder). */
	public static AppConfig appConfig;
	/** The handler of the web app the local server runs. */
	public static WebAppRequestHandler requestHandler;
	public static GlesView glView;
	/**
	 * Created in startPlayer and stopped in stopPlayer. It stays null if onCreate never reached
	 * startPlayer, which is why stopPlayer checks it.
	 */
	protected WebServer server;
	/** The portal engine of the web app, made from getPortalClassName(); null when it names none. */
	public static DefaultPortal portal;
	/** The query context of the web app, made again each time its portal config is configured. */
	public static QueryContext portalContext;

	public WebView webView;
	public View mainView;
	public PowerManager.WakeLock wakeLock;
	public FontManager fontManager;
	public FontSettings fontSettings;
	public AndroidPlatform platform;
	public GlesMapRenderer map;
	public MapManager mapManager;
	public final ActivityTracker activityTracker = new ActivityTracker();
	protected JsVideoPlayer videoPlayer;
	protected JsSoundPlayer soundPlayer;
	protected View progressView;
	/** The components of the document being loaded, then the loader that loaded it. */
	protected Map documentComponents;
	protected DocumentLoader documentLoader;
	/**
	 * Generated once, when the class loads, so every version dialog's field carries the same id
	 * within the process.
	 */
	private static final int CONTROL_CODE_FIELD_ID = View.generateViewId();

	/** A sound of the pages. */
	public interface JsSoundPlayer {
		void pause();

		void stop();

		void release();
	}

	/** The video object of the pages. */
	public interface JsVideoPlayer {
		void playVideo(String path);

		void playVideoNoResume(String path);
	}

	/**
	 * The "jsGo" object of the pages, also used by the /go and /goBack servlets: the URLs are
	 * relative to the local server's root.
	 */
	public class JSPageChanger {
		@JavascriptInterface
		public void go(final String url) {
			// An empty or null URL is dropped here, before Navigator.go would make it the root
			// page.
			if (url == null || url.length() == 0)
				return;
			// the goBack servlet's query carries the back flag
			if (url.indexOf("gb=1") != -1) {
				goBack();
				return;
			}
			// Navigator.go itself moves to the UI thread, because JavaScript interface calls
			// arrive on a WebView thread.
			navigator.go(url);
		}

		@JavascriptInterface
		public void goBack() {
			// Posted to the UI thread because WebView must be driven there, and these calls come
			// from the JavaScript thread.
			runOnUiThread(new Runnable() {
				public void run() {
					navigator.goBack();
				}
			});
		}

		public void goDelayed(final String url, long delayMs) {
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				public void run() {
					go(url);
				}
			}, delayMs);
		}
	}

	/**
	 * Loads the pages of the local server in the WebView and keeps the list of the pages shown.
	 */
	public class Navigator {
		/**
		 * Shows the page at url, relative to the server's root (an absolute URL stays as is).
		 * Called from another thread (a portal notification), it runs on the UI thread.
		 */
		public void go(final String url) {
			if (Looper.myLooper() != Looper.getMainLooper()) {
				runOnUiThread(new Runnable() {
					public void run() {
						go(url);
					}
				});
				// The return stops this thread from loading the page too, since the posted call
				// will load it once on the UI thread.
				return;
			}
			String absolute = toAbsolute(url);
			// The absolute form is stored, so the history's URLs can be handed straight to loadUrl
			// by goBack and reload.
			pageHistory.add(absolute);
			webView.loadUrl(absolute);
		}

		/**
		 * Shows the page before the current one again; nothing happens on the first page.
		 */
		public void goBack() {
			// pageHistory.back() gives the previous URL, or null when there is none.
			String previous = pageHistory.back();
			if (previous != null)
				webView.loadUrl(previous);
		}

		/** Shows the current page again. */
		public void reload() {
			// Reloading is how the A+ and A- menu items apply a new font size to the page shown.
			String current = pageHistory.getCurrentUrl();
			if (current != null)
				webView.loadUrl(current);
		}

		private String toAbsolute(String url) {
			// Full URLs and script or file URLs pass through unchanged.
			if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file:")
					|| url.startsWith("javascript:"))
				return url;
			// One leading slash is dropped. With root R, both "/getAdmin" and "getAdmin" give R +
			// "getAdmin".
			return settings.getRootUrl() + (url.startsWith("/") ? url.substring(1) : url);
		}
	}

	/** Counts the media started from a remote address, by the class that started them. */
	public static class StreamingTracker {
		private final Map<Class, Integer> counts = new HashMap<Class, Integer>();

		/**
		 * Synchronized because media may be started from several threads. The first call for a
		 * class stores 1, and each later call adds one.
		 */
		public synchronized void track(Class source) {
			Integer n = counts.get(source);
			counts.put(source, n == null ? 1 : n + 1);
		}
	}

	/** The activity in front. */
	public static class ActivityTracker {
		private Activity activity;

		public void attach(Activity a) {
			activity = a;
		}
	}

	/** The content folder. */
	public static class Storage {
		private final String path;

		public Storage(String path) {
			this.path = path;
		}

		public String getPath() {
			return path;
		}

		public String getRootPath() {
			return path;
		}
	}

	/** The folders of the content. */
	public static class Paths {
		private final String baseDir;

		public Paths(String baseDir) {
			this.baseDir = baseDir;
		}

		public String getBaseDir() {
			return baseDir;
		}

		/** The map's settings, read from the content folder. */
		public Object getGlesConfig() {
			return baseDir;
		}
	}

	/** The loading of the current page, shown by the progress view. */
	public class PageLoader {
		/** Stops the page being loaded and hides the progress view. */
		public void stop() {
			runOnUiThread(new Runnable() {
				public void run() {
					webView.stopLoading();
					if (progressView != null)
						progressView.setVisibility(View.GONE);
				}
			});
		}
	}

	/** The local web server's address. */
	public static class ServerConfig {
		private final int port;

		public ServerConfig(int port) {
			this.port = port;
		}

		public int getPort() {
			return port;
		}
	}

	/**
	 * Set once in onCreate. The same port is given to PlayerSettings, for the root URL, and to the
	 * WebServer, so pages and server agree.
	 */
	private ServerConfig serverConfig;

	/** Mode 0 turns the player to landscape; mode 1 leaves the orientation to the device. */
	private final Controller displayController = new Controller() {
		// Starts at 1, so the orientation is left free until setMode(0) is called. Any value other
		// than 0 acts like 1.
		private int mode = 1;

		public synchronized int getMode() {
			return mode;
		}

		// The mode is written under the controller's lock. The orientation change itself is
		// posted, because setRequestedOrientation belongs on the UI thread and setMode may be
		// called from elsewhere.
		public synchronized void setMode(final int mode) {
			this.mode = mode;
			runOnUiThread(new Runnable() {
				public void run() {
					setRequestedOrientation(mode == 0 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
							: ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				}
			});
		}
	};

	public Controller getController() {
		return displayController;
	}

	// ---- hooks ----

	protected void pauseSounds() {
	}

	/**
	 * Called by stopPlayer, and so on every quit and destroy. Empty by default.
	 */
	protected void stopSounds() {
	}

	protected abstract Class getVideoActivityClass();

	/** Fills the web app config of the local server. */
	protected abstract void configureRouting(WebServer dest);

	/** Starts the local server through startServer; the probe, or null when it did not start. */
	public abstract ServerProbe createSession();

	protected GlesMapRenderer createMapRenderer() {
		return new GlesMapRenderer();
	}

	/**
	 * The default of null leaves glView null.
	 */
	protected GlesView createGlesView() {
		return null;
	}

	protected PositionSource createPositionSource(AppConfig config) {
		return new EmptyPositionSource();
	}

	protected PositionTransformers createPositionTransformers() {
		return null;
	}

	/** The class of the portal engine of the web app. */
	protected String getPortalClassName() {
		// With null, startServer has no portal to hand the server, and startServiceController
		// returns at once.
		return null;
	}

	/**
	 * With null, startVideo rethrows ActivityNotFoundException when the video activity is missing.
	 */
	protected Class getFallbackVideoActivity() {
		return null;
	}

	protected abstract String getLanguage();

	/**
	 * With null, startPlayer opens DEFAULT_START_PAGE.
	 */
	public String getStartUrl() {
		return null;
	}

	/**
	 * With the default false, the back key exits only once the history holds fewer than two pages.
	 */
	protected boolean isHomePage(String url) {
		return false;
	}

	protected String buildInfoFoiUrl(String id) {
		// The id is joined as is, without URL encoding. For example, "42" gives
		// "getInfoFoi?id=42", which Navigator then makes absolute.
		return "getInfoFoi?id=" + id;
	}

	protected boolean isDeviceSupported() {
		return true;
	}

	protected JsVideoPlayer createVideoPlayer() {
		return new JsVideoPlayerImpl(this);
	}

	protected JsSoundPlayer createSoundPlayer() {
		return new JsSoundPlayerImpl(this, false);
	}

	protected abstract int getNoGpsDialogMessageId();

	protected abstract int getVersionItemId();

	protected abstract int getItemAMinusId();

	protected abstract int getItemAPlusId();

	protected abstract int getRecordAudioRationaleId();

	protected abstract int getCameraRationaleId();

	protected abstract int getMainMenuId();

	protected abstract int getExitItemId();

	protected abstract int getProgressLayoutId();

	protected abstract int getProgressBarId();

	protected abstract int getBackgroundLayoutId();

	/** The id of the access-code field of the version dialog. */
	public int getControlCodeFieldId() {
		return CONTROL_CODE_FIELD_ID;
	}

	/** The right access code was typed: the administration page is shown. */
	public void onControlCodeAccepted() {
		// Navigator makes this address absolute, so the page is served by the local server's
		// "getAdmin" route.
		navigator.go("getAdmin");
	}

	// ---- start ----

	public static String getContentPath() {
		return storage.getPath();
	}

	public ServerConfig getServerConfig() {
		return serverConfig;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The steps below depend on their order. appConfig must exist before the content path, the
		// port before settings, and settings before pageHistory and any navigation. The views and
		// JavaScript objects must exist before startPlayer loads the first page.
		super.onCreate(savedInstanceState);
		playerInstance = this;
		assetManager = getAssets();
		platform = new AndroidPlatform(this);
		// A font manager made by a subclass before super.onCreate is kept.
		if (fontManager == null)
			fontManager = new FontManager();
		fontSettings = fontManager.getSettings();

		appConfig = AppConfig.forPackage(getPackageName());
		// The content folder is <files dir>/<lokiName>, the same path the launcher downloads into.
		String contentPath = new File(getFilesDir(), appConfig.lokiName).getPath();
		storage = new Storage(contentPath);
		paths = new Paths(contentPath);
		serverConfig = new ServerConfig(findFreePort());
		settings = new PlayerSettings(contentPath, serverConfig.getPort());
		// pageHistory gets the root URL minus its last character.
		pageHistory = new PageHistory(settings.getRootUrl().substring(0, settings.getRootUrl().length() - 1));

		FrameLayout root = new FrameLayout(this);
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// Hides the progress view once a page has loaded. The view covers the WebView until then.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				if (progressView != null)
					progressView.setVisibility(View.GONE);
			}
		});
		root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Passing root as parent gives the view FrameLayout parameters. The false flag leaves the
		// adding to the next line, which puts it above the WebView.
		progressView = getLayoutInflater().inflate(getProgressLayoutId(), root, false);
		root.addView(progressView);
		mainView = root;
		setContentView(root);

		map = createMapRenderer();
		glView = createGlesView();
		mapManager = new MapManager(this);
		jsPageChanger = new JSPageChanger();
		navigator = new Navigator();
		loader = new PageLoader();
		videoPlayer = createVideoPlayer();
		soundPlayer = createSoundPlayer();
		registerJsInterfaces();

		// Without a connection, the dialog is shown but the player still starts on local content.
		if (!isConnected())
			NoConnexionDialog.showAlertDialog(this);

		startPlayer();
	}

	/**
	 * Starts the local web server and shows the first page.
	 */
	protected void startPlayer() {
		server = new WebServer(serverConfig.getPort(), storage.getPath());
		// The order matters. configureRouting must fill the web app config before createSession
		// starts the server, startServiceController reads that config's listeners, and the first
		// page is loaded last.
		configureRouting(server);
		createSession();
		startServiceController();
		String start = getStartUrl();
		navigator.go(start != null ? start : DEFAULT_START_PAGE);
	}

	/**
	 * Starts the local server with the handler the probe builds; the player is put in the web
	 * app's context as its host, and its page changer in the portal config.
	 */
	protected boolean startServer(ServerProbe probe) {
		// A new portal is made on every start. The anonymous listener at the end of the array puts
		// the player into the servlet context under AppKeys.HOST. It adds the page changer only
		// when the portal config attribute is already present when it runs.
		portal = newPortal(getPortalClassName());
		return probe.start(server, new javax.servlet.ServletContextListener[] { portal, new PlayerConfigListener(this),
				createPortalHost(new HostConfig(null, null, isConnected())), new javax.servlet.ServletContextListener() {
			public void contextInitialized(javax.servlet.ServletContextEvent event) {
				event.getServletContext().setAttribute(AppKeys.HOST, APlayer.this);
				PortalConfig config = (PortalConfig) event.getServletContext().getAttribute(ShareKeys.PORTAL_CONFIG);
				if (config != null)
					config.put(PAGE_CHANGER, new PageChangerProvider());
			}

			public void contextDestroyed(javax.servlet.ServletContextEvent event) {
			}
		} });
	}

	/** The portal host that loads the style resources into the web app; none by default. */
	protected AbstractPortalHost createPortalHost(HostConfig config) {
		return null;
	}

	/**
	 * Uses the class's no-argument constructor. A class that cannot be found or instantiated is
	 * logged and gives null, as if no name had been given.
	 */
	private static DefaultPortal newPortal(String className) {
		if (className == null)
			return null;
		try {
			return (DefaultPortal) Class.forName(className).newInstance();
		} catch (ReflectiveOperationException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Once the web app runs, waits for the local "OK" that the settings' probe sends when the
	 * position sources of the web app are ready; then the player's language is applied and the
	 * portal config reloaded.
	 */
	protected void startServiceController() {
		// Without a portal or any web app listeners there is nothing to wait for, so no controller
		// is made.
		if (portal == null || server.webAppConfig == null || server.webAppConfig.listeners == null)
			return;
		final PlayerServiceController controller = new PlayerServiceController(this);
		// The handshake has a port of its own: the settings' port is the web server's.
		controller.setBounds(new PlayerSettings(settings.getDataPath(), findFreePort()), this);
		// waitForConnection runs on its own thread so that onCreate, which reached here through
		// startPlayer, is not held while it waits.
		new Thread(controller::waitForConnection).start();
		// Every PositionSource among the listeners gets the controller, whereas findPositionSource
		// returns only the first one.
		for (Object listener : server.webAppConfig.listeners) {
			if (listener instanceof PositionSource)
				((PositionSource) listener).addListener(controller);
		}
	}

	/** The position source among the web app's listeners, or null. */
	private PositionSource findPositionSource() {
		// The first PositionSource in listener order wins. The result is null before startPlayer
		// has made the server.
		if (server == null || server.webAppConfig == null || server.webAppConfig.listeners == null)
			return null;
		for (Object listener : server.webAppConfig.listeners) {
			if (listener instanceof PositionSource)
				return (PositionSource) listener;
		}
		return null;
	}

	public PositionTracker getPageSource() {
		PositionSource source = findPositionSource();
		return source == null ? null : source.getLocator();
	}

	public IGeoTransformer getGeoTransformer() {
		PositionSource source = findPositionSource();
		return source == null ? null : source.getGeoTransformer();
	}

	public void addComponents(Map components) {
		documentComponents = components;
	}

	public void onDocumentLoaded(DocumentLoader loader) {
		documentLoader = loader;
	}

	public boolean isMapReady() {
		// Only checks that a renderer exists. The default createMapRenderer always makes one.
		return map != null;
	}

	protected void registerJsInterfaces() {
		// These names are the global objects the pages call, for example jsGo.go("index"). They
		// must be registered before the first page loads.
		webView.addJavascriptInterface(jsPageChanger, "jsGo");
		webView.addJavascriptInterface(videoPlayer, "jsVideoPlayer");
		webView.addJavascriptInterface(soundPlayer, "jsSoundPlayer");
	}

	protected boolean isConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager or active network counts as not connected.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	private static int findFreePort() {
		// Port 0 makes the system pick a free port. The socket is closed on return and only its
		// number is kept. If opening it fails, 8080 is used.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		} catch (IOException e) {
			return 8080;
		}
	}

	// ---- media ----

	/**
	 * The file of path in the content's NC folder, or null when the path leads outside it.
	 */
	public String getMediaPath(String path) {
		if (path == null)
			return null;
		try {
			// Both paths are canonical, so ".." and links are resolved first. For example,
			// "a/../../x" leaves NC and gives null.
			File base = new File(settings.getDataPath(), "NC").getCanonicalFile();
			File file = new File(base, path).getCanonicalFile();
			// The separator is always added, so the NC folder itself, given "" or ".", is refused,
			// as is a sibling like "NC2".
			String prefix = base.getPath() + File.separator;
			return file.getPath().startsWith(prefix) ? file.getPath() : null;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Shows the video at path (in the NC folder) in the video activity, or in the fallback
	 * activity when the first cannot be started. A path outside the NC folder shows nothing.
	 */
	public void startVideo(String path) {
		String file = getMediaPath(path);
		// A refused path returns before the sounds are paused, so nothing changes.
		if (file == null)
			return;
		pauseSounds();
		Intent intent = new Intent(this, getVideoActivityClass());
		// The video activity gets a file URI string under the "video" extra.
		intent.putExtra("video", Uri.fromFile(new File(file)).toString());
		try {
			startActivityForResult(intent, videoRequestCode);
		} catch (ActivityNotFoundException e) {
			Class fallback = getFallbackVideoActivity();
			// The same intent, extra included, is retried on the fallback class. Without a
			// fallback, the exception reaches the caller.
			if (fallback == null)
				throw e;
			intent.setClass(this, fallback);
			startActivityForResult(intent, videoRequestCode);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The video screen's return releases any wake lock still held, and clears the field so it
		// is not released twice.
		if (requestCode == videoRequestCode) {
			if (wakeLock != null && wakeLock.isHeld())
				wakeLock.release();
			wakeLock = null;
			resumeAfterVideo = true;
		} else if (requestCode == imageScanRequestCode && resultCode == RESULT_OK && data != null
				&& data.getStringExtra("targetIFOI") != null) {
			// Only a successful scan that names a target opens that target's info page.
			navigator.go(buildInfoFoiUrl(data.getStringExtra("targetIFOI")));
		}
	}

	// ---- menu ----

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(getMainMenuId(), menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Returns true for the four items handled here. Other items go to Activity.
		if (id == getExitItemId()) {
			// Asked first: OK leaves the player.
			new AlertDialog.Builder(this)
					.setTitle(item.getTitle())
					.setPositiveButton(android.R.string.ok, new ExitClickListener(this))
					.setNegativeButton(android.R.string.cancel, null)
					.show();
		} else if (id == getItemAPlusId()) {
			// The page shown is reloaded so that the new font size takes effect on it.
			fontManager.increase();
			navigator.reload();
		} else if (id == getItemAMinusId()) {
			fontManager.decrease();
			navigator.reload();
		} else if (id == getVersionItemId()) {
			showVersionDialog();
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * Shows the version of the application, with a field for the access code.
	 */
	protected AlertDialog showVersionDialog() {
		String version;
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package gives an empty title instead of failing.
			version = "";
		}
		LinearLayout layout = new LinearLayout(this);
		EditText field = new EditText(this);
		// The field carries getControlCodeFieldId(), and the OK listener receives the layout that
		// holds it.
		field.setId(getControlCodeFieldId());
		layout.addView(field, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(version)
				.setView(layout)
				.setPositiveButton(android.R.string.ok, new AuthDialogClickListener(this, layout))
				.setNegativeButton(android.R.string.cancel, null)
				.create();
		// Shown before it is returned, so the caller gets the dialog already on screen.
		dialog.show();
		return dialog;
	}

	@Override
	public void onBackPressed() {
		String current = pageHistory.getCurrentUrl();
		// For example, history [index] has size 1 and exits, while [index, page2] goes back to
		// index. A home page exits whatever lies behind it.
		if (current == null || isHomePage(current) || pageHistory.size() < 2)
			exitPlayer();
		else
			navigator.goBack();
	}

	// ---- stop ----

	public void exitPlayer() {
		quit();
	}

	public void quit() {
		// stopPlayer runs before finish, and runs again from onDestroy, which is why it checks
		// whether the wake lock is held.
		stopPlayer();
		finish();
	}

	protected void stopPlayer() {
		stopSounds();
		if (server != null)
			server.stop();
		if (wakeLock != null && wakeLock.isHeld())
			wakeLock.release();
	}

	@Override
	protected void onDestroy() {
		stopPlayer();
		super.onDestroy();
	}
}
