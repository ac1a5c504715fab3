/*
 * Posts the reply to a control request, under key p, to the owner's ControlHandler, so the
 * settings change runs on that handler's thread.
 */
package com.briravio.android;

import android.os.Message;

import com.briravio.android.gles.ResponseListener;

class ResultForwarder implements ResponseListener {
    final UrlHandler handler;

    ResultForwarder(UrlHandler urlhandler) {
        handler = urlhandler;
    }

    @Override
    public void onResponse(String s) {
        Message message = Message.obtain();
        message.getData().putString("p", s);
        handler.owner.controlHandler.sendMessage(message);
    }

}
