/*
 * Opens portal files from the Android assets and gives the pages their URLs. Both methods strip
 * one leading slash, because asset paths are relative, and resolve returns the path as a
 * root-relative URL.
 */
package com.briravio.portal.asset;

import android.content.res.AssetManager;

import com.briravio.portal.assets.AssetResolver;

import java.io.IOException;
import java.io.InputStream;

/**
 * The portal files shipped in the app's assets: opens them, and gives the pages their URL on the
 * player's web server, which serves them from the assets (a root-relative URL, on the page's origin).
 */
public class AssetLoader implements AssetResolver {

	private final AssetManager assets;

	public AssetLoader(AssetManager assets) {
		this.assets = assets;
	}

	@Override
	public String resolve(String path, boolean absolute) {
		// The absolute flag is ignored: "a/b.css" and "/a/b.css" both give "/a/b.css".
		return "/" + strip(path);
	}

	/** A missing file throws an IOException. */
	@Override
	public InputStream getResourceAsStream(String path) throws IOException {
		return assets.open(strip(path));
	}

	private static String strip(String path) {
		// Only one slash is removed, so "//x" becomes "/x".
		return path.startsWith("/") ? path.substring(1) : path;
	}
}
