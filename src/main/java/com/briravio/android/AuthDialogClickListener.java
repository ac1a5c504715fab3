/*
 * Handles a dialog button click by comparing the text typed into the player's control-code field
 * with the "ac" setting, and notifies the player only on an exact match.
 */
package com.briravio.android;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

class AuthDialogClickListener implements DialogInterface.OnClickListener {

  private final View textEntryView;

  final APlayer player;

  AuthDialogClickListener(APlayer player, View textEntryView) {
    this.player = player;
    this.textEntryView = textEntryView;
  }

  @Override
  public void onClick(DialogInterface dialog, int whichButton) {
    String controlCodeStrInConfig = APlayer.settings.getValue("ac");
    // A missing setting counts as an empty code, so an empty entry is then accepted.
    if (controlCodeStrInConfig == null) {
      controlCodeStrInConfig = "";
    }
    if (((EditText) textEntryView.findViewById(player.getControlCodeFieldId()))
        .getText().toString().compareTo(controlCodeStrInConfig) == 0) {
      player.onControlCodeAccepted();
    }
  }
}
