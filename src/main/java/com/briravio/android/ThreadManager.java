/*
 * Holds the probe shared by ServerStarter, which sets it, and ClientThread, which runs it. It also
 * starts those threads for a SocketController.
 */
package com.briravio.android;

class ThreadManager {
    private boolean started;
    ServerProbe probe;
    final SocketController owner;
    private ServerStarter serverThread;
    private ClientThread clientThread;

    ThreadManager(SocketController socketcontroller) {
        owner = socketcontroller;
        started = false;
    }

    public void startServer() {
        serverThread = new ServerStarter(this);
        serverThread.start();
    }

    // The first call only arms; later calls start the client thread.
    public void startClient() {
        if (started) {
            clientThread = new ClientThread(this);
            clientThread.start();
        } else {
            started = true;
        }
    }

    public void cancelClient() {
        // Only the latest client thread is cancelled. None exists before the second call to
        // startClient.
        if (clientThread != null) {
            clientThread.cancel();
        }
    }
}
