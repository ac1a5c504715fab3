/*
 * Waits, polling every 500 ms, until the player's map is ready, then passes the two stored
 * latitude/longitude pairs, first point before second, to the map's
 * forceViewOnTwoPointsWithBestDetails.
 */
package com.briravio.android;

class ForceViewTwoPointsTask implements Runnable {
  final APlayer player;

  private final float lat1;
  private final float lon1;
  private final float lat2;
  private final float lon2;

  ForceViewTwoPointsTask(final APlayer player, float lat1, float lon1,
      float lat2, float lon2) {
    this.player = player;
    this.lat1 = lat1;
    this.lon1 = lon1;
    this.lat2 = lat2;
    this.lon2 = lon2;
  }

  public void run() {
    while (!player.isMapReady()) {
      try {
        Thread.sleep(500);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
    player.map.forceViewOnTwoPointsWithBestDetails(lat1, lon1,
        lat2, lon2);
  }
}
