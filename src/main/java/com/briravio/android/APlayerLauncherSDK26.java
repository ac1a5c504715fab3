/*
 * Runs on the UI thread, except for the download. onCreate builds the download session and gives
 * it a callback that posts the result back to the main handler. It then branches on connectivity
 * and on whether content is already there. The download runs on its own thread, and DialogProgress
 * posts its progress onto the dialog. onDownloadFinished then starts the player or finishes,
 * depending on the result and on whether this was an update. onDestroy raises cancelled, which the
 * download polls through isCancelled and which stops the result from being acted on.
 */
package com.briravio.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.briravio.callback.DownloadCallback;
import com.briravio.download.config.DownloadConfig;
import com.briravio.update.listener.ProgressListener;
import com.briravio.update.sync.FileUpdater;

import java.io.File;
import java.util.Locale;

/**
 * The launcher: shows the background and the version, then gets the content into
 * getLocalContentPath() from getDownloadServerUrl() + appConfig.lokiName (a first download, or a
 * check for updates when content is there) and starts getPlayerActivityClass(). Without a
 * connection it starts the player on the content it has, or says it cannot download; on roaming
 * it asks first. The subclass gives the texts, the views and the download plan.
 */
public abstract class APlayerLauncherSDK26 extends Activity {

	protected AppConfig appConfig;
	protected AProgressDialog dialog;
	protected Handler handler;
	private DownloadConfig session;
	/**
	 * Set by startDownload. Picks the dialog texts, and decides whether a failed result still
	 * opens the player.
	 */
	private boolean updating;
	/**
	 * Volatile because it is written on the UI thread and read by the download thread through
	 * isCancelled.
	 */
	private volatile boolean cancelled;

	protected abstract DownloadConfig createRoutesSession(DownloadCallback callback, String nativeSoPath);

	/** Shows dialog where the subclass wants it. */
	protected abstract void placeWindowBottomLeft();

	protected abstract int getRoamingConnexionOkId();

	protected abstract int getRoamingConnexionNotOkId();

	protected abstract int getRoamingConnexionMessageId();

	protected abstract int getRoamingConnexionTitleId();

	protected abstract int getVersionViewId();

	protected abstract Class getPlayerActivityClass();

	protected abstract String getTargetApp();

	protected abstract String getLang();

	protected abstract String getRemoteBaseUrl();

	protected abstract AProgressDialog createDownloadDialog();

	protected abstract String getAppTitle(String baseName);

	protected abstract void showBackground();

	protected abstract int getNoCxForUpdatesId();

	protected abstract int getNoDataId();

	protected abstract int getCannotStartAppId();

	protected abstract int getEssaiId();

	protected abstract int getNoDataForAppId();

	protected abstract int getNoCxToDownloadId();

	protected abstract int getCheckForUpdatesId();

	protected abstract int getUpdateInProgressId();

	protected abstract int getUptodateId();

	protected abstract int getUpdatedId();

	protected abstract int getCannotUpdateId();

	protected abstract int getDownloadingId();

	protected abstract int getNoDataNoConnexionTitleId();

	protected abstract int getNoDataNoConnexionMessageId();

	protected abstract int getNoDataNoConnexionOkId();

	/** The language in capitals, as route lists are named ("FR"). */
	protected String getApplicationCode() {
		// Locale.ROOT keeps the result independent of the device's locale. For example, "fr" gives
		// "FR" everywhere.
		return getLang().toUpperCase(Locale.ROOT);
	}

	protected String getDownloadServerUrl() {
		return getRemoteBaseUrl();
	}

	/** Where the content is kept: <files dir>/<lokiName>. */
	protected String getLocalContentPath() {
		return new File(getFilesDir(), appConfig.lokiName).getPath();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Bound to the main looper, so callbacks from the download thread are posted to the UI
		// thread.
		handler = new Handler(Looper.getMainLooper());
		appConfig = AppConfig.forPackage(getPackageName());
		setTitle(getAppTitle(appConfig.lokiName));
		showBackground();
		showVersion();
		session = createRoutesSession(new DownloadCallback() {
			@Override
			public void onFinished() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The session's result is read here on the UI thread, after the download
						// thread has signalled it is finished.
						onDownloadFinished(session.getResult());
					}
				});
			}
		}, getApplicationInfo().nativeLibraryDir);
		// Computed once, and final so that the dialog listeners below can use it.
		final boolean hasContent = session.isDownloaded(getLocalContentPath());
		NetworkInfo network = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// No active network and a network that is not connected are treated alike.
		if (network == null || !network.isConnected()) {
			if (hasContent) {
				toast(getNoCxForUpdatesId());
				startPlayer();
			} else {
				// The dialog cannot be cancelled, so OK, which closes the launcher, is the only
				// way out.
				new AlertDialog.Builder(this).setTitle(getNoDataNoConnexionTitleId())
						.setMessage(getNoDataNoConnexionMessageId()).setCancelable(false)
						.setPositiveButton(getNoDataNoConnexionOkId(), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface d, int which) {
								finish();
							}
						}).show();
			}
		} else if (network.isRoaming()) {
			new AlertDialog.Builder(this).setTitle(getRoamingConnexionTitleId())
					.setMessage(getRoamingConnexionMessageId()).setCancelable(false)
					.setPositiveButton(getRoamingConnexionOkId(), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface d, int which) {
							startDownload(hasContent);
						}
					}).setNegativeButton(getRoamingConnexionNotOkId(), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface d, int which) {
							if (hasContent) {
								startPlayer();
							} else {
								toast(getNoDataId());
								finish();
							}
						}
					}).show();
		} else {
			startDownload(hasContent);
		}
	}

	private void showVersion() {
		TextView version = (TextView) findViewById(getVersionViewId());
		// A layout without the version view simply shows no version.
		if (version == null)
			return;
		try {
			version.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
		}
	}

	private void startDownload(boolean hasContent) {
		updating = hasContent;
		dialog = createDownloadDialog();
		dialog.setTitle(getAppTitle(appConfig.lokiName));
		dialog.setMessage(getString(updating ? getCheckForUpdatesId() : getDownloadingId()));
		// Called after the dialog is created, since it places that dialog.
		placeWindowBottomLeft();
		final String path = getLocalContentPath();
		final ProgressListener listener = new DialogProgress();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// download blocks on this thread. The outcome arrives through the session
				// callback, not through a return value.
				session.download(path, listener);
			}
		}, "content download").start();
	}

	private void onDownloadFinished(int result) {
		// The dialog is dismissed even after cancellation. A destroyed launcher then returns
		// without starting anything.
		if (dialog != null)
			dialog.dismiss();
		if (cancelled)
			return;
		boolean ok = result == FileUpdater.UPDATED || result == FileUpdater.UP_TO_DATE;
		if (updating) {
			// An update always opens the player, on old content if it failed. The toast tells
			// which case happened: cannot update, up to date, or updated.
			toast(!ok ? getCannotUpdateId() : result == FileUpdater.UP_TO_DATE ? getUptodateId() : getUpdatedId());
			startPlayer();
		} else if (ok) {
			startPlayer();
		} else {
			// A first download that fails closes the launcher. NO_CONNECTION and NO_LIST each have
			// their own message, and any other result gets the cannot-start one.
			toast(result == FileUpdater.NO_CONNECTION ? getNoCxToDownloadId()
					: result == FileUpdater.NO_LIST ? getNoDataForAppId() : getCannotStartAppId());
			finish();
		}
	}

	/** Opens the player, handing on this launch's extras (a notification's targetIFOI). */
	private void startPlayer() {
		Intent intent = new Intent(this, getPlayerActivityClass());
		if (getIntent().getExtras() != null)
			intent.putExtras(getIntent().getExtras());
		startActivity(intent);
		// The launcher finishes, so leaving the player does not return to it.
		finish();
	}

	private void toast(int textId) {
		Toast.makeText(this, textId, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onDestroy() {
		// Raised before the dialog goes, so that a result or progress arriving later is ignored.
		cancelled = true;
		if (dialog != null)
			dialog.dismiss();
		super.onDestroy();
	}

	/** Moves the download's progress onto the dialog, on the UI thread. */
	private class DialogProgress implements ProgressListener {

		@Override
		public void onTotal(final int files, final long bytes) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// A total of zero files keeps the checking message. A positive total during an
					// update switches it to update-in-progress.
					if (updating && files > 0)
						dialog.setMessage(getString(getUpdateInProgressId()));
					dialog.setTotals(files, bytes);
				}
			});
		}

		@Override
		public boolean isCancelled() {
			return cancelled;
		}

		@Override
		public void onProgress(final int files, final long bytes) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Each report is posted in order to the main looper, so the dialog sees
					// progress in the order the download reported it.
					dialog.addProgress(files, bytes);
				}
			});
		}
	}

}
