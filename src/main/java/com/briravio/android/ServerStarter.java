/*
 * Thread that prepares a looper, has the settings build the probe, and then calls startClient,
 * which only arms on its first call.
 */
package com.briravio.android;

import android.os.Looper;

class ServerStarter extends Thread {
    final ThreadManager manager;

    ServerStarter(ThreadManager threadmanager) {
        manager = threadmanager;
    }

    @Override
    public void run() {
        Looper.prepare();
        manager.probe = manager.owner.settings.createProbe();
        manager.owner.threadManager.startClient();
    }
}
