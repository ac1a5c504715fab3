/*
 * Gives the page styles of this app what they need from the Android 8+ player: its storage, a
 * low-RAM check, a way to start activities for a result, the camera permission check and the hooks
 * of the image-scan flow. The hook methods return neutral defaults here (no text, no key, no
 * delay, no scan page, ImageScanActivity), and subclasses override the ones they need. getSdk
 * returns the player itself, so callers holding it can reach these members.
 */
package com.briravio.android;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.briravio.camera.ImageScanActivity;

/**
 * The player for Android 8 and later: run-time permissions and the members the page styles
 * that start other activities use.
 */
public abstract class APlayerSDK26 extends APlayer {

	public Storage getStorage() {
		return storage;
	}

	public boolean isLowPerformance() {
		// getSystemService may return null, so a missing ActivityManager counts as not
		// low-performance instead of throwing.
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		return am != null && am.isLowRamDevice();
	}

	public void startForResult(Intent intent, int requestCode) {
		startActivityForResult(intent, requestCode);
	}

	public boolean hasCameraPermission() {
		// Only reports whether CAMERA is already granted; it never prompts the user.
		return checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
	}

	public int getCameraRationale() {
		return getCameraRationaleId();
	}

	/**
	 * The player itself, for the page styles that start activities on it.
	 */
	public APlayerSDK26 getSdk() {
		return this;
	}

	/**
	 * The text a page style shows for its node while the activity it started covers the player;
	 * none by default.
	 */
	public String getUiContext() {
		return "";
	}

	/** The image-scan activity, started for imageScanRequestCode. */
	public Class getImageScanActivity() {
		return ImageScanActivity.class;
	}

	public String getLicenseKey() {
		return null;
	}

	/** Milliseconds before the image scan starts. */
	public long getScanDelay() {
		return 0;
	}

	/** The page shown while the image scan runs. */
	public String getScanStyle() {
		return "";
	}
}
