/*
 * Lets the servlets reach the player through the servlet context and, through its Controller,
 * switch between the landscape game mode and the mode for the other pages.
 */
package com.briravio.android;

/**
 * The app showing the pages (the player), kept in the servlet context under AppKeys.HOST: the
 * servlets set its display mode through its controller.
 */
public interface AppHost {

	/** The display mode of the app: 0 for the landscape pages (games), 1 for the others. */
	public interface Controller {
		public int getMode();

		public void setMode(int mode);
	}

	public Controller getController();
}
