// Stand-in for the GL engine's request dispatcher (OpenGL ES engine, not available here).
// It fetches the URL on a background thread and hands the body, as text, to the listener;
// a failed fetch gives no answer.
package com.briravio.android.gles;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class RequestDispatcher {

	private static final RequestDispatcher instance = new RequestDispatcher();

	public static RequestDispatcher getInstance() {
		return instance;
	}

	public void request(final String url, final ResponseListener listener) {
		new Thread() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					try {
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						byte[] buf = new byte[4096];
						int n;
						while ((n = in.read(buf)) > 0) {
							out.write(buf, 0, n);
						}
						listener.onResponse(out.toString("UTF-8"));
					} finally {
						in.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
