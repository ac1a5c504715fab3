/*
 * Applies the reply string under key p to the settings on top of the existing data, without the
 * clearing that ControlHandler does first.
 */
package com.briravio.android;

import android.os.Handler;
import android.os.Message;

public class LineHandler extends Handler {
    final SocketController owner;

    protected LineHandler(SocketController socketcontroller) {
        owner = socketcontroller;
    }

    @Override
    public void handleMessage(Message message) {
        String s = message.getData().getString("p");
        owner.settings.applyData(s);
    }

}
