/*
 * Launcher base that builds the route download configuration from the app code and appConfig, and
 * pins its dialog to the bottom-left corner.
 */
package com.briravio.application.creusotmontceau;

import android.view.Gravity;
import android.view.WindowManager;

import com.briravio.android.APlayerLauncherSDK26;
import com.briravio.callback.DownloadCallback;
import com.briravio.download.config.DownloadConfig;

public abstract class AMain extends APlayerLauncherSDK26 
{
	@Override
	protected DownloadConfig createRoutesSession(DownloadCallback callback, String nativeSoPath)
	{
		// For example, app code "cm" gives "2000-download-cm.CRC", which is passed as the route
		// name argument of RoutesDownloadConfig.
		String routeCrcName = "2000-download-" + getApplicationCode() + ".CRC";
		// The master URL is the download server URL with lokiName appended directly; no separator
		// is inserted between them.
		return new RoutesDownloadConfig(AMain.this, getDownloadServerUrl() + appConfig.lokiName, appConfig.gpgPublicKey, appConfig.lokiName, nativeSoPath, callback, routeCrcName);
	}
	
	@Override
	protected void placeWindowBottomLeft()
	{
		WindowManager.LayoutParams windowManagerParams = dialog.getWindow().getAttributes();
		windowManagerParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
		// With BOTTOM|LEFT gravity, zero offsets put the window flush against that corner; the
		// dialog is shown only after the attributes are set.
		windowManagerParams.x = 0;
		windowManagerParams.y = 0;
		dialog.show();
	}
}
