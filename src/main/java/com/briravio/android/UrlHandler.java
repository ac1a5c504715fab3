/*
 * Turns a control message into a request. It keeps the text after the first xx, appends the
 * QueryParams name and value, and dispatches the result with a ResultForwarder.
 */
package com.briravio.android;

import android.os.Handler;
import android.os.Message;

import com.briravio.android.gles.RequestDispatcher;
import com.briravio.portal.web.request.query.QueryParams;

public class UrlHandler extends Handler {
    final SocketController owner;

    protected UrlHandler(SocketController socketcontroller) {
        owner = socketcontroller;
    }

    @Override
    public void handleMessage(Message message) {
        String s = message.getData().getString("p");
        int i = s.indexOf("xx");
        // Example: abxxq?a=1 becomes q?a=1. Without xx, indexOf gives -1 and only the first
        // character is dropped.
        String url = s.substring(i + "xx".length());
        String request = url + "&" + QueryParams.PARAM_NAME + "=" + QueryParams.PARAM_VALUE;
        ResultForwarder resultforwarder = new ResultForwarder(this);
        RequestDispatcher.getInstance().request(request, resultforwarder);
    }

}
