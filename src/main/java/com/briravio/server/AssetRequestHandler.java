/*
 * Serves static bytes in three tiers: paths under a folder prefix go to the AssetResolver, other
 * paths to the media lookup, and whatever is left to the next handler. The first folder that
 * matches ends the search, so a folder path never reaches the media lookup or the next handler.
 */
package com.briravio.server;

import com.briravio.portal.assets.AssetResolver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.function.Function;

/**
 * Answers the paths under the given folders (the pages' /css/, /js/ and /images/) with the bytes
 * of the app's asset files that the AssetResolver opens, 404 when there is none; other paths that
 * name a content media file (the pages' images, whose paths the same resolver gives) with that
 * file; and hands every other request to the next handler.
 */
public class AssetRequestHandler implements RequestHandler {

	private final AssetResolver assets;
	private final Function<String, String> mediaFiles;
	private final RequestHandler next;
	private final String[] folders;

	/** mediaFiles gives the file of a media path, or null when there is none. */
	public AssetRequestHandler(AssetResolver assets, Function<String, String> mediaFiles, RequestHandler next,
			String... folders) {
		this.assets = assets;
		this.mediaFiles = mediaFiles;
		this.next = next;
		this.folders = folders;
	}

	@Override
	public void handle(HttpRequest request, HttpResponse response) throws IOException {
		String path = request.getPath();
		for (String folder : folders) {
			if (path.startsWith(folder)) {
				// The whole asset is read into memory in 8 KB chunks before it becomes the body.
				try (InputStream in = assets.getResourceAsStream(path)) {
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					byte[] buffer = new byte[8192];
					for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
						bytes.write(buffer, 0, n);
					}
					response.setBody(bytes.toByteArray());
				} catch (IOException e) {
					// The content type is reset because the Server chose one from the path's
					// extension, and that type does not fit the text error.
					response.setStatus(404);
					response.setContentType("text/plain; charset=UTF-8");
					response.getWriter().print("Not found: " + path);
				}
				return;
			}
		}
		// The leading slash is dropped, so /media/a.jpg is looked up as media/a.jpg.
		String media = mediaFiles.apply(path.substring(1));
		File file = media == null ? null : new File(media);
		// A null result, or a name that is not a regular file, falls through to the next handler;
		// a failing read throws to the caller.
		if (file != null && file.isFile()) {
			response.setBody(Files.readAllBytes(file.toPath()));
		} else {
			next.handle(request, response);
		}
	}
}
