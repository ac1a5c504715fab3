/*
 * Supplies font settings by returning the player's fontSettings for every request, whatever
 * servlet context is passed in.
 */
package com.briravio.android;

import com.briravio.font.FontSettings;
import com.briravio.font.FontSettingsProvider;

class PlayerRendererProvider extends FontSettingsProvider {

  final APlayer player;

  PlayerRendererProvider(APlayer player) {
    this.player = player;
  }

  @Override
  public FontSettings getRenderer(javax.servlet.ServletContext session) {
    return player.fontSettings;
  }

}
