/*
 * Polls every 500 ms until the player's map is ready, then calls zoomOut on the map.
 */
package com.briravio.android;

class ZoomOutTask implements Runnable {

  final APlayer player;

  ZoomOutTask(APlayer player) {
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
    player.map.zoomOut();
  }
}
