/*
 * Player activity for this app, built on APlayerImpl by overriding its hooks: it returns resource
 * ids for menus, layouts and messages, the activity classes for video, animation and virtual
 * visit, a service registrar, and the route lists. Three static share handlers are created once
 * when the class loads and are returned by the share providers that onConfigureRoutes adds, so
 * every provider of a kind hands out the same instance.
 */
package com.briravio.creusotMontceauDLFR;

import com.briravio.android.ServiceRegistrar;
import com.briravio.application.creusotMontceauDLFR.share.email.ShareCoreImpl;
import com.briravio.application.creusotMontceauDLFR.share.facebook.FacebookShareImpl;
import com.briravio.application.creusotMontceauDLFR.share.twitter.ShareExtrasImpl;
import com.briravio.application.creusotmontceau.APlayerImpl;
import com.briravio.server.webapp.ServletMapping;
import com.briravio.share.email.EmailShareTarget;
import com.briravio.share.facebook.FacebookShareTarget;
import com.briravio.share.twitter.TwitterShareMarker;

import java.util.Vector;

public class Player extends APlayerImpl {
	
	/**
	 * An handler for twitter sharing
	 */
	public static TwitterShareMarker twitterShareHandler = new ShareExtrasImpl();
	
	/**
	 * An handler for facebook sharing
	 */
	public static FacebookShareTarget facebookShareHandler = new FacebookShareImpl();
	
	/**
	 * Email handler, shared like the two above through its matching provider.
	 */
	public static EmailShareTarget emailShareHandler = new ShareCoreImpl();
	
	public static String getContentPath() {
		// storage is inherited; its path is read again on each call.
		return storage.getPath();
	}
	
	@Override
	protected Class getActivityClass() {
		return Player.class;
	}

	@Override
	protected Class getPlayerClass() {
		// No player class is supplied; getActivityClass returns Player instead.
		return null;
	}

	@Override
	protected String getAppKey() {
		return getString(R.string.app_name);
	}

	@Override
	protected String getAppName() {
		// Returns the empty string, while getAppKey uses the app_name string.
		return "";
	}

	@Override
	protected String getBaseUrl() {
		return getString(R.string.targetApp);
	}

	@Override
	protected String getLanguage() {
		return getString(R.string.lang);
	}

	@Override
	protected ServiceRegistrar createServiceRegistrar() {
		// A new PlayerDbHandler holding this activity is made on each call.
		return new PlayerDbHandler(this);
	}

	@Override
	public String getStartUrl() {
		return null;
	}

	@Override
	protected Class getVideoActivityClass() {
		return LectureVideo.class;
	}

	@Override
	protected int getAppVersion() {
		return R.drawable.icon_app;
	}

	/**
	 * Get the IDs of IHMs
	 * 
	 */
	@Override
	protected String[] getIhmIds() {
		// Only one IHM id is supplied.
		return new String[] { "gui_map_fr" };
	}

	@Override
	protected void onConfigureJsRoutes(Vector aroutes) {
		
		// Maps the /getAdmin URL pattern to the getHomePage servlet name.
		ServletMapping route = new ServletMapping();
		route.servletName = "getHomePage";
		route.urlPattern = "/getAdmin";
		
		aroutes.add(route);
		
	}

	@Override
	protected void onConfigureRoutes(Vector aoptions) {
		// Providers are added in the order Twitter, Facebook, email, each holding this activity.
		aoptions.add(new DefaultShareProvider(this));
		aoptions.add(new FacebookShareProvider(this));
		aoptions.add(new ActionShareProvider(this));
	}

	@Override
	protected int getNoGpsDialogMessageId() {
		return R.string.noGpsDialogMessage;
	}

	@Override
	protected int getVersionItemId() {
		return R.id.version;
	}

	@Override
	protected int getItemAMinusId() {
		return R.id.item_a_minus;
	}

	@Override
	protected int getItemAPlusId() {
		return R.id.item_a_plus;
	}

	@Override
	protected int getRecordAudioRationaleId() {
		return R.string.rationale_record_audio;
	}

	@Override
	protected int getCameraRationaleId() {
		return R.string.rationale_camera;
	}

	@Override
	protected int getMainMenuId() {
		return R.menu.mainmenu;
	}

	@Override
	protected int getExitItemId() {
		return R.id.item_exit;
	}

	@Override
	protected Class getFallbackVideoActivity() {
		// LectureVideo2 is the fallback, while getVideoActivityClass gives LectureVideo.
		return LectureVideo2.class;
	}

	@Override
	public Class getBlowToAnimateClass() {
		return(AnimationMachineVapeur.class); 
		
	}
	
	@Override
	public Class getVirtualVisitCubeClass() {
		return(VirtualVisitCubeOFActivity.class); 
		
	}

	@Override
	protected int getProgressLayoutId() {
		return R.layout.progress;
	}

	@Override
	protected int getProgressBarId() {
		return R.id.progressbar_default;
	}

	@Override
	protected int getBackgroundLayoutId() {
		return R.layout.fond;
	}
}
