package com.briravio.server;

import com.briravio.portal.assets.AssetResolver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Answers the paths under the given folders (the pages' /css/, /js/ and /images/) with the bytes
 * of the app's asset files that the AssetResolver opens, 404 when there is none, and hands every
 * other request to the next handler.
 */
public class AssetRequestHandler implements RequestHandler {

	private final AssetResolver assets;
	private final RequestHandler next;
	private final String[] folders;

	public AssetRequestHandler(AssetResolver assets, RequestHandler next, String... folders) {
		this.assets = assets;
		this.next = next;
		this.folders = folders;
	}

	@Override
	public void handle(HttpRequest request, HttpResponse response) throws IOException {
		String path = request.getPath();
		for (String folder : folders) {
			if (path.startsWith(folder)) {
				try (InputStream in = assets.getResourceAsStream(path)) {
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					byte[] buffer = new byte[8192];
					for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
						bytes.write(buffer, 0, n);
					}
					response.setBody(bytes.toByteArray());
				} catch (IOException e) {
					response.setStatus(404);
					response.setContentType("text/plain; charset=UTF-8");
					response.c().print("Not found: " + path);
				}
				return;
			}
		}
		next.handle(request, response);
	}
}
