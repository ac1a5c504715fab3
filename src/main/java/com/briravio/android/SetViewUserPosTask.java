/*
 * Polls every 500 ms until the player's map is ready, then passes the stored latitude and
 * longitude to the map's setViewOnUserPosAndCoord.
 */
package com.briravio.android;

class SetViewUserPosTask implements Runnable {
  final APlayer player;

  private final float lat;
  private final float lon;

  SetViewUserPosTask(final APlayer player, float lat, float lon) {
    this.player = player;
    this.lat = lat;
    this.lon = lon;
  }

  public void run() {
    while (!player.isMapReady()) {
      try {
        Thread.sleep(500);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
    player.map.setViewOnUserPosAndCoord(lat, lon);
  }
}
