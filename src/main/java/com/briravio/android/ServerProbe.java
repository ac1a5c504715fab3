package com.briravio.android;

import com.briravio.jobs.Job;
import com.briravio.server.RequestHandler;
import com.briravio.server.Server;
import com.briravio.server.ServerException;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;

import javax.servlet.ServletContextListener;

// Sends "OK" to the local port the controller is listening on.
public class ServerProbe extends Job {
    private int port;

    public ServerProbe(int port) {
        this.port = port;
    }

    // The handler of the server this probe starts; SessionHandlerFactory builds the web app's.
    protected RequestHandler createSessionHandler(Server server, ServletContextListener[] handlers) throws ServerException {
        throw new ServerException("no request handler");
    }

    // Starts server with the handler createSessionHandler builds; false when it cannot start.
    public boolean start(Server server, ServletContextListener[] handlers) {
        try {
            server.start(createSessionHandler(server, handlers));
            return true;
        } catch (ServerException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean execute() {
        // Success returns true, and an IOException returns handleError's result.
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
        return true;
    }

    @Override
    protected boolean isQuiet() {
        return true;
    }

}
