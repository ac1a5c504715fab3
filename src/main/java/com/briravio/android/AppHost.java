package com.briravio.android;

/**
 * The player as the servlets see it: its display controller, whose mode is 0 for the
 * landscape pages and 1 for the others.
 */
public interface AppHost {

	DisplayController getController();

	/** The display mode of the host. */
	public static class DisplayController {
		private int mode = 1;

		public synchronized int getMode() {
			return mode;
		}

		public synchronized void setMode(int mode) {
			this.mode = mode;
		}
	}
}
