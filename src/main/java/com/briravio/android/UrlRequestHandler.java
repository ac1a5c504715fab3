/*
 * Strips everything up to and including the first xx from the message text and dispatches the rest
 * unchanged. UrlResultForwarder sends the replies on to LineHandler.
 */
package com.briravio.android;

import android.os.Handler;
import android.os.Message;

import com.briravio.android.gles.RequestDispatcher;

public class UrlRequestHandler extends Handler {
    final SocketController owner;

    protected UrlRequestHandler(SocketController socketcontroller) {
        owner = socketcontroller;
    }

    @Override
    public void handleMessage(Message message) {
        String s = message.getData().getString("p");
        int i = s.indexOf("xx");
        String url = s.substring(i + "xx".length());
        UrlResultForwarder urlresultforwarder = new UrlResultForwarder(this);
        RequestDispatcher.getInstance().request(url, urlresultforwarder);
    }

}
