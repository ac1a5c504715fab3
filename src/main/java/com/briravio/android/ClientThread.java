/*
 * Runs the manager's current probe on its own thread. Both cancel and run do nothing while no
 * probe is set.
 */
package com.briravio.android;

class ClientThread extends Thread {
    final ThreadManager manager;

    ClientThread(ThreadManager threadmanager) {
        manager = threadmanager;
    }

    public void cancel() {
        if (manager.probe != null) {
            (manager.probe).cancel();
        }
    }

    @Override
    public void run() {
        if (manager.probe != null) {
            (manager.probe).execute();
        }
    }
}
