/*
 * Passes the pages' video requests to the player, which shows the video in its own activity.
 */
package com.briravio.android;

import android.webkit.JavascriptInterface;

/**
 * The video object of the pages: plays a file of the content's NC folder in the player's
 * video activity.
 */
public class JsVideoPlayerImpl implements APlayer.JsVideoPlayer {
	private final APlayer owner;

	public JsVideoPlayerImpl(APlayer owner) {
		this.owner = owner;
	}

	@Override
	@JavascriptInterface
	public void playVideo(String path) {
		owner.startVideo(path);
	}

	@Override
	@JavascriptInterface
	public void playVideoNoResume(String path) {
		// Clears the static APlayer.resumeAfterVideo flag, which is shared by every player and is
		// not set back here, and then plays the video as usual.
		APlayer.resumeAfterVideo = false;
		playVideo(path);
	}
}
