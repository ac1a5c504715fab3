// Stand-in for the GL map renderer (an OpenGL ES engine, not available here).
// It draws nothing: it only takes the calls the player's map tasks make on it.
package com.briravio.android.gles;

import java.util.Collections;
import java.util.List;

public class GlesMapRenderer {

	public GlesMapRenderer() {
	}

	/**
	 * Ids of the map interfaces (IHM) to load; none by default.
	 */
	protected List getMapIHMIds() {
		return Collections.EMPTY_LIST;
	}

	public void centerOnUserPosition() {
	}

	public void doNotCenterOnUserPosition() {
	}

	public void setCompassMode(int mode) {
	}

	public void forceViewOnTwoPointsWithBestDetails(float lat1, float lon1, float lat2, float lon2) {
	}

	public void setViewOnUserPosAndCoord(float lat, float lon) {
	}

	public void refocus() {
	}

	public void zoomIn() {
	}

	public void zoomOut() {
	}
}
