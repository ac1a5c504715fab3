/*
 * Stands in for the content download server the launcher (APlayerLauncherSDK26) and the route
 * downloads fetch from: a static HTTP file server on 127.0.0.1 serving one folder, and the tool
 * that writes the folder's .CRC lists.
 */
package com.briravio.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.CRC32;

/**
 * Serves GET /path as the file root/path (404 when there is none).
 * Run: java com.briravio.stubs.ContentServer [folder [port]] (default stubs/content, 8089), or
 * java com.briravio.stubs.ContentServer list folder list.CRC dir... to write a list.
 */
public class ContentServer implements HttpHandler {

	public static final int DEFAULT_PORT = 8089;
	/** The five characters ManifestReader drops from each listed name. */
	public static final String PREFIX = "asset";

	private final File root;
	private final HttpServer server;

	/** Serves root on 127.0.0.1:port (0: any free port). */
	public ContentServer(File root, int port) throws IOException {
		this.root = root.getCanonicalFile();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = URI.create(exchange.getRequestURI().getRawPath()).getPath();
		File file = new File(root, path).getCanonicalFile();
		if (!"GET".equals(exchange.getRequestMethod()) || !file.isFile()
				|| !file.getPath().startsWith(root.getPath() + File.separator)) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.sendResponseHeaders(200, file.length());
		InputStream in = new FileInputStream(file);
		OutputStream out = exchange.getResponseBody();
		try {
			byte[] buffer = new byte[16384];
			int n;
			while ((n = in.read(buffer)) != -1)
				out.write(buffer, 0, n);
		} finally {
			in.close();
			out.close();
		}
	}

	/**
	 * Writes to out a line "asset<name>,<crc32>,<length>" for every file under the given dirs of
	 * root (names relative to root, "/"-separated), the list itself left out.
	 */
	public static void writeList(File root, File out, String... dirs) throws IOException {
		List<String> names = new ArrayList<String>();
		for (String dir : dirs)
			collect(root, dir, names);
		Collections.sort(names);
		PrintWriter writer = new PrintWriter(out, "UTF-8");
		try {
			for (String name : names) {
				File file = new File(root, name);
				if (file.getCanonicalFile().equals(out.getCanonicalFile()))
					continue;
				writer.print(PREFIX + name + "," + crc(file) + "," + file.length() + "\n");
			}
		} finally {
			writer.close();
		}
	}

	private static void collect(File root, String name, List<String> names) {
		File file = new File(root, name);
		String[] children = file.list();
		if (children == null) {
			if (file.isFile())
				names.add(name);
			return;
		}
		for (String child : children)
			collect(root, name.length() == 0 ? child : name + "/" + child, names);
	}

	private static long crc(File file) throws IOException {
		CRC32 crc = new CRC32();
		InputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[16384];
			int n;
			while ((n = in.read(buffer)) != -1)
				crc.update(buffer, 0, n);
		} finally {
			in.close();
		}
		return crc.getValue();
	}

	public static void main(String[] args) throws IOException {
		if (args.length >= 3 && args[0].equals("list")) {
			String[] dirs = new String[args.length - 3];
			System.arraycopy(args, 3, dirs, 0, dirs.length);
			writeList(new File(args[1]), new File(args[2]), dirs);
			return;
		}
		File root = new File(args.length > 0 ? args[0] : "stubs/content");
		int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
		new ContentServer(root, port);
		System.out.println("Serving " + root + " on http://127.0.0.1:" + port + "/");
	}

}
