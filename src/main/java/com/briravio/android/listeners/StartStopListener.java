package com.briravio.android.listeners;

/**
 * Allows to perform specific actions at start and stop times.
 * 
 */
public interface StartStopListener {
  /**
   * Called when application is Stopped
   * 
   */
  public void onStop();

  /**
   * Called when application is started
   */
  public void onStart();

}
