/*
 * Polls every 500 ms until the player's map is ready, then calls zoomIn on the map.
 */
package com.briravio.android;

class ZoomInTask implements Runnable {

  final APlayer player;

  ZoomInTask(APlayer player) {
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
    player.map.zoomIn();
  }
}
