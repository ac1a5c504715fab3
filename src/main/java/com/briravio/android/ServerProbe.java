package com.briravio.android;

import com.briravio.jobs.Job;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;

// Sends "OK" to the local port the controller is listening on.
public class ServerProbe extends Job {
    private int port;

    public ServerProbe(int port) {
        this.port = port;
    }

    @Override
    public boolean execute() {
        // flag never changes. Success returns true, and an IOException returns handleError's
        // result.
        boolean flag = true;
        try {
            Socket socket = new Socket("localhost", port);
            // Autoflush, so println sends the line at once; the controller reads one line and
            // ignores case.
            PrintWriter printwriter = new PrintWriter(socket.getOutputStream(),
                true);
            printwriter.println("OK");
            printwriter.close();
            socket.close();
            callback.notifyDone();
        } catch (IOException ioexception) {
            return handleError(ioexception);
        } finally {
            // Always runs. When both fields are set, secondaryOut ends up as System.out, and both
            // are then cleared.
            if (previousOut != null) {
                System.setOut(previousOut);
                previousOut = null;
            }
            if (secondaryOut != null) {
                System.setOut(secondaryOut);
                secondaryOut = null;
            }
        }
        return flag;
    }

    @Override
    protected boolean isQuiet() {
        return true;
    }

}
