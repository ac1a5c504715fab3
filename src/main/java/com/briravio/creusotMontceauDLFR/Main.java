/*
 * Launcher activity that configures the shared AMain flow for this app: it supplies the string,
 * view and layout resource ids for roaming, update, download and error messages, names Player as
 * the activity to start, and reads the target app, language and base URL from string resources.
 */
package com.briravio.creusotMontceauDLFR;

import com.briravio.android.AProgressDialog;
import com.briravio.application.creusotmontceau.AMain;

public class Main extends AMain {

	@Override
	protected int getRoamingConnexionOkId() {
		return R.string.roamingConnexionOk;
	}

	@Override
	protected int getRoamingConnexionMessageId() {
		return R.string.roamingConnexionMessage;
	}

	@Override
	protected int getRoamingConnexionTitleId() {
		return R.string.roamingConnexionTitle;
	}

	@Override
	protected int getVersionViewId() {
		return R.id.version;
	}

	@Override
	protected Class getPlayerActivityClass() {
		return Player.class;
	}

	@Override
	protected String getTargetApp() {
		// Reads the targetApp string, which Player also returns as its base URL.
		return getString(R.string.targetApp);
	}

	@Override
	protected String getLang() {
		return getString(R.string.lang);
	}

	@Override
	protected String getRemoteBaseUrl() {
		// The remote base URL comes from the baseURL string resource, not from targetApp.
		return getString(R.string.baseURL);
	}

	@Override
	protected AProgressDialog createDownloadDialog() {
		// A new dialog is created on each call, bound to this activity.
		return new DownloadProgressDialog(this);
	}

	@Override
	protected String getAppTitle(String abaseName) {
		// Ignores abaseName and always returns the app_name string.
		return getString(R.string.app_name);		
	}

	@Override
	protected void showBackground() {
		// Shows the background by replacing the whole content view with the fond layout.
		setContentView(R.layout.fond);		
	}

	@Override
	protected int getNoCxForUpdatesId() {
		return R.string.noCxForUpdates;
	}

	@Override
	protected int getNoDataId() {
		return R.string.noData;
	}

	@Override
	protected int getCannotStartAppId() {
		return R.string.cannotStartApp;
	}

	@Override
	protected int getEssaiId() {
		return R.string.essai;
	}

	@Override
	protected int getNoDataForAppId() {
		return R.string.noDataForApp;
	}

	@Override
	protected int getNoCxToDownloadId() {
		return R.string.noCxToDownload;
	}

	@Override
	protected int getCheckForUpdatesId() {
		return R.string.checkForUpdates;
	}

	@Override
	protected int getUpdateInProgressId() {
		return R.string.updateInProgress;
	}

	@Override
	protected int getUptodateId() {
		return R.string.uptodate;
	}

	@Override
	protected int getUpdatedId() {
		return R.string.updated;
	}

	@Override
	protected int getCannotUpdateId() {
		return R.string.cannotUpdate;
	}

	@Override
	protected int getDownloadingId() {
		return R.string.downloading;
	}

	@Override
	protected int getNoDataNoConnexionTitleId() {
		return R.string.noDataNoConnexionTitle;
	}

	@Override
	protected int getNoDataNoConnexionMessageId() {
		return R.string.noDataNoConnexionMessage;
	}

	@Override
	protected int getNoDataNoConnexionOkId() {
		return R.string.noDataNoConnexionOk;
	}

	@Override
	protected int getRoamingConnexionNotOkId() {
		return R.string.roamingConnexionNotOk;
	}

}
