/*
 * Runs an accept loop on a daemon thread and gives each connection its own daemon thread, which
 * reads the request line, skips the headers and passes GET requests to the RequestHandler set by
 * start. Anything that is not a well-formed GET gets a plain-text 400 or 405, and a handler
 * exception becomes a 500 that carries the exception's message. Connections run in parallel, so
 * the handler may be called from several threads at once. The socket stays set after stop, so a
 * stopped server cannot be started again.
 */
package com.briravio.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * A small HTTP server on 127.0.0.1: it reads GET requests, hands each one to its RequestHandler and
 * writes the answer (status, content type, body), one request per connection.
 */
public class Server implements Runnable {

	private final int port;
	private ServerSocket socket;
	private RequestHandler handler;
	private Thread acceptor;

	/** Port 0 picks a free port, which getPort gives once the server has started. */
	public Server(int port) {
		this.port = port;
	}

	/** Binds 127.0.0.1 and serves requests in the background until stop. */
	public synchronized void start(RequestHandler requestHandler) throws ServerException {
		if (socket != null) {
			throw new ServerException("server already started");
		}
		handler = requestHandler;
		try {
			// A backlog of 50 pending connections, bound to loopback only, so other hosts cannot
			// connect.
			socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		} catch (IOException e) {
			throw new ServerException("cannot listen on port " + port, e);
		}
		// getPort is read after the socket is bound, so the thread name holds the real port even
		// when port 0 was asked for.
		acceptor = new Thread(this, "web server " + getPort());
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public synchronized int getPort() {
		return socket != null ? socket.getLocalPort() : port;
	}

	/** Closes the socket and waits until the port no longer takes connections. */
	public synchronized void stop() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
			// the port listens until the thread blocked in accept has left it
			if (acceptor != Thread.currentThread()) {
				try {
					// Waits at most 2000 ms; the join is skipped when stop runs on the acceptor
					// thread, which cannot wait for itself.
					acceptor.join(2000);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}
	}

	@Override
	public void run() {
		// Closing this socket makes accept throw, and the loop then ends because isClosed is true.
		ServerSocket server = socket;
		while (!server.isClosed()) {
			try {
				final Socket client = server.accept();
				Thread thread = new Thread() {
					@Override
					public void run() {
						serve(client);
					}
				};
				thread.setDaemon(true);
				thread.start();
			} catch (IOException e) {
				// the socket was closed by stop
			}
		}
	}

	/** Reads one request from the connection, answers it and closes the connection. */
	void serve(Socket client) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
			String line = in.readLine();
			// With no request line, because the client closed at once, there are no parts and the
			// answer is 400; "GET /a HTTP/1.1" gives GET and /a.
			String[] parts = line == null ? new String[0] : line.split(" ");
			// headers are read and ignored
			for (String h = in.readLine(); h != null && h.length() > 0; h = in.readLine()) {
			}
			HttpResponse response;
			if (parts.length < 2) {
				response = plain(400);
			} else if (!"GET".equals(parts[0])) {
				response = plain(405);
			} else {
				HttpRequest request = new HttpRequest(parts[0], parts[1]);
				// The content type is guessed from the path first, and the handler may replace it.
				response = new HttpResponse(contentTypeOf(request.getPath()));
				try {
					handler.handle(request, response);
				} catch (Exception e) {
					e.printStackTrace();
					// Any partial response is discarded, and String.valueOf prints a null message
					// as "null".
					response = plain(500);
					response.getWriter().print(String.valueOf(e.getMessage()));
				}
			}
			write(client.getOutputStream(), response);
		} catch (IOException e) {
			// the client went away
		} finally {
			try {
				client.close();
			} catch (IOException e) {
				// nothing left to do
			}
		}
	}

	/** An answer in plain text with the status, empty so far. */
	private static HttpResponse plain(int status) {
		HttpResponse response = new HttpResponse("text/plain; charset=UTF-8");
		response.setStatus(status);
		return response;
	}

	/** The content type a response starts with, from the extension of the path. */
	static String contentTypeOf(String path) {
		// Matched by suffix only: /images/a.png gives image/png, while a path with no listed
		// extension, such as /getInfoFoi, gives HTML.
		if (path.endsWith(".svg")) {
			return "image/svg+xml; charset=UTF-8";
		}
		if (path.endsWith(".txt")) {
			return "text/plain; charset=UTF-8";
		}
		if (path.endsWith(".css")) {
			return "text/css; charset=UTF-8";
		}
		if (path.endsWith(".js")) {
			return "application/javascript; charset=UTF-8";
		}
		if (path.endsWith(".png")) {
			return "image/png";
		}
		if (path.endsWith(".jpg")) {
			return "image/jpeg";
		}
		if (path.endsWith(".gif")) {
			return "image/gif";
		}
		return "text/html; charset=UTF-8";
	}

	private static void write(OutputStream out, HttpResponse response) throws IOException {
		// The body is made first so that Content-Length is its byte count.
		byte[] body = response.getBytes();
		String head = "HTTP/1.1 " + response.getStatus() + " " + reason(response.getStatus()) + "\r\n"
				+ "Content-Type: " + response.getContentType() + "\r\n"
				+ "Content-Length: " + body.length + "\r\n"
				+ "Cache-Control: no-cache\r\n"
				+ "Connection: close\r\n\r\n";
		out.write(head.getBytes("UTF-8"));
		out.write(body);
		out.flush();
	}

	private static String reason(int status) {
		switch (status) {
		case 200: return "OK";
		case 400: return "Bad Request";
		case 404: return "Not Found";
		case 405: return "Method Not Allowed";
		case 500: return "Internal Server Error";
		// Any other status still gets a reason text, which keeps the status line well-formed.
		default: return "Status";
		}
	}
}
