/*
 * Wraps the reply to a plain request in a message under key p and posts it to the owner's
 * LineHandler, which applies it to the settings.
 */
package com.briravio.android;

import android.os.Message;

import com.briravio.android.gles.ResponseListener;

class UrlResultForwarder implements ResponseListener {
    final UrlRequestHandler handler;

    UrlResultForwarder(UrlRequestHandler urlrequesthandler) {
        handler = urlrequesthandler;
    }

    @Override
    public void onResponse(String s) {
        Message message = Message.obtain();
        message.getData().putString("p", s);
        handler.owner.lineHandler.sendMessage(message);
    }
}
