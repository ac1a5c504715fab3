/*
 * Dialog click listener that exits the player whichever button was pressed.
 */
package com.briravio.android;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final APlayer player;

    ExitClickListener(APlayer aplayer) {
        player = aplayer;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int which) {
        player.exitPlayer();
    }
}
