/*
 * Exposes map commands to page JavaScript. Each call wraps its arguments and the player in a task
 * and starts that task on a new thread, so the bridge call returns at once.
 */
package com.briravio.android;

import android.webkit.JavascriptInterface;

/**
 * The pages' "mapManager" object: each call runs its map task on a thread of its own, since the
 * task waits until the player's map is ready.
 */
public class MapManager {
	final APlayer player;

	public MapManager(APlayer player) {
		this.player = player;
	}

	private void run(Runnable task) {
		// One new thread per call, with no pool or queue, so two calls made in quick succession
		// run at the same time and may complete in either order.
		new Thread(task).start();
	}

	@JavascriptInterface
	public void refocus() {
		run(new RefocusTask(player));
	}

	@JavascriptInterface
	public void zoomIn() {
		run(new ZoomInTask(player));
	}

	@JavascriptInterface
	public void zoomOut() {
		run(new ZoomOutTask(player));
	}

	@JavascriptInterface
	public void centerOnUserPosition() {
		run(new CenterOnUserTask(player));
	}

	@JavascriptInterface
	public void doNotCenterOnUserPosition() {
		run(new DoNotCenterTask(player));
	}

	@JavascriptInterface
	public void setCompassMode(int mode) {
		run(new CompassModeTask(player, mode));
	}

	@JavascriptInterface
	public void forceViewOnTwoPointsWithBestDetails(float lat1, float lon1, float lat2, float lon2) {
		run(new ForceViewTwoPointsTask(player, lat1, lon1, lat2, lon2));
	}

	@JavascriptInterface
	public void setViewOnUserPosAndCoord(float lat, float lon) {
		run(new SetViewUserPosTask(player, lat, lon));
	}
}
