/*
 * Interface for moving, framing, zooming and resetting a camera view, and setting its integer
 * mode.
 */
package com.briravio.camera;

public interface CameraControl {

	void setPosition3D(float x, float y, float z);

	void setPosition2D(float x, float y);

	void setViewRect(float left, float top, float right, float bottom);

	void zoomIn();

	void zoomOut();

	void resetView();

	void setMode(int mode);

}
