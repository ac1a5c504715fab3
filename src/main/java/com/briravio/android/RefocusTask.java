/*
 * Polls every 500 ms until the player's map is ready, then asks the map to refocus.
 */
package com.briravio.android;

class RefocusTask implements Runnable {

  final APlayer player;

  RefocusTask(APlayer player) {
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
    player.map.refocus();
  }
}
