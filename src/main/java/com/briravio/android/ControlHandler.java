/*
 * Replaces the settings data with the reply string stored under key p. It clears the data first,
 * unlike LineHandler, which only applies the string.
 */
package com.briravio.android;

import android.os.Handler;
import android.os.Message;

public class ControlHandler extends Handler {
    final SocketController owner;

    protected ControlHandler(SocketController socketcontroller) {
        owner = socketcontroller;
    }

    @Override
    public void handleMessage(Message message) {
        String s = message.getData().getString("p");
        owner.settings.clearData();
        owner.settings.loadData(s);
    }

}
