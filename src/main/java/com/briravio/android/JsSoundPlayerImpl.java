package com.briravio.android;

import android.media.MediaPlayer;
import android.webkit.JavascriptInterface;

import java.io.IOException;

/**
 * A sound of the pages ("jsSoundPlayers.get(i)"): plays a file of the content's NC folder.
 */
public class JsSoundPlayerImpl implements APlayer.JsSoundPlayer {
	private final APlayer owner;
	private final boolean looping;
	private MediaPlayer player;

	public JsSoundPlayerImpl(APlayer owner, boolean looping) {
		this.owner = owner;
		this.looping = looping;
	}

	/**
	 * Plays the file at path in the NC folder, from its start. A path outside that folder, or
	 * a file that cannot be read, plays nothing.
	 */
	@JavascriptInterface
	public synchronized void play(String path) {
		String file = owner.getMediaPath(path);
		if (file == null)
			return;
		release();
		MediaPlayer mp = new MediaPlayer();
		try {
			mp.setDataSource(file);
			mp.setLooping(looping);
			mp.prepare();
			mp.start();
			player = mp;
		} catch (IOException | RuntimeException e) {
			mp.release();
		}
	}

	@JavascriptInterface
	public synchronized void pause() {
		if (player != null && player.isPlaying())
			player.pause();
	}

	@JavascriptInterface
	public synchronized void stop() {
		if (player != null && player.isPlaying())
			player.stop();
	}

	public synchronized void release() {
		if (player != null) {
			player.release();
			player = null;
		}
	}
}
