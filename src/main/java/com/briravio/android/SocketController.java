/*
 * Controller that confirms a local connection and routes URL requests through Android handlers.
 * setBounds must run first, because it builds the four handlers and both send methods drop their
 * input until then. Replies come back as messages through forwarder classes, so settings are
 * changed on the handlers' thread. waitForConnection starts the server thread, and refresh starts
 * a client thread from its second call onward.
 */
package com.briravio.android;

import android.content.Context;
import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * sendRequest fetches a URL and hands the reply to LineHandler. sendControlRequest adds a
 * query parameter and hands the reply to ControlHandler.
 */
public class SocketController extends BaseService implements Refreshable {
    /**
     * Package-visible so that ResultForwarder and UrlResultForwarder can post replies to these
     * handlers.
     */
    ControlHandler controlHandler;
    LineHandler lineHandler;
    ThreadManager threadManager;
    private UrlRequestHandler urlRequestHandler;
    private UrlHandler urlHandler;
    private boolean connected;

    public SocketController() {
        connected = false;
        threadManager = new ThreadManager(this);
    }

    protected void onConnected() {
    }

    @Override
    public void setBounds(PlayerSettings playersettings, Context context) {
        super.setBounds(playersettings, context);
        urlRequestHandler = new UrlRequestHandler(this);
        lineHandler = new LineHandler(this);
        urlHandler = new UrlHandler(this);
        controlHandler = new ControlHandler(this);
    }

    public void sendRequest(String s) {
        if (urlRequestHandler != null) {
            Message message = Message.obtain();
            message.getData().putString("p", s);
            urlRequestHandler.sendMessage(message);
        }
    }

    @Override
    public void refresh() {
        threadManager.startClient();
    }

    public void sendControlRequest(String s) {
        if (urlHandler != null) {
            Message message = Message.obtain();
            message.getData().putString("p", s);
            urlHandler.sendMessage(message);
        }
    }

    public String lookupSetting(String s) {
        return settings.getConfig().getValue(s);
    }

    // Waits for one local connection and treats an "OK" line as connected.
    public void waitForConnection() {
        // The probe is set up on another thread while this thread blocks in accept below.
        threadManager.startServer();
        String s = null;
        try {
            // Accepts one connection on the configured port, reads one line, then closes both
            // sockets. Any I/O failure leaves s null and the controller unconnected.
            ServerSocket serversocket = new ServerSocket(settings.getConfig()
                .getPort());
            Socket socket = serversocket.accept();
            s = new BufferedReader(new InputStreamReader(socket
                .getInputStream())).readLine();
            socket.close();
            serversocket.close();
        } catch (IOException ioexception) {
        }
        if (s != null && s.equalsIgnoreCase("OK")) {
            // onConnected runs before the flag is set, so isConnected is still false inside it.
            onConnected();
            connected = true;
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public void close() {
        // The null check makes a second close do nothing.
        if (threadManager != null) {
            threadManager.cancelClient();
            threadManager = null;
        }
    }
}
