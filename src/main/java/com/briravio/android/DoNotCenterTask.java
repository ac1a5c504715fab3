/*
 * Polls every 500 ms until the player's map is ready, then tells the map to stop centering on the
 * user's position.
 */
package com.briravio.android;

class DoNotCenterTask implements Runnable {

  final APlayer player;

  DoNotCenterTask(APlayer player) {
    this.player = player;
  }

  public void run() {
    while (!player.isMapReady()) {
      try {
        Thread.sleep(500);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
    player.map.doNotCenterOnUserPosition();
  }
}
