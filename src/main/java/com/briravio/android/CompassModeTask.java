/*
 * Polls every 500 ms until the player's map is ready, then sets the compass mode given at
 * construction; an interrupt only prints a stack trace and polling goes on.
 */
package com.briravio.android;

class CompassModeTask implements Runnable {

  final APlayer player;

  private final int compassMode;

  CompassModeTask(APlayer player, int compassMode) {
    this.player = player;
    this.compassMode = compassMode;
  }

  public void run() {
    while (!player.isMapReady()) {
      try {
        Thread.sleep(500);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
    player.map.setCompassMode(compassMode);
  }
}
