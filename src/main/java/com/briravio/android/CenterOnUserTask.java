/*
 * Waits, polling every 500 ms, until the player's map is ready, then centers the map on the user's
 * position.
 */
package com.briravio.android;

class CenterOnUserTask implements Runnable {

  final APlayer player;

  CenterOnUserTask(APlayer player) {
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
    player.map.centerOnUserPosition();
  }
}
