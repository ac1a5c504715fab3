/*
 * Exposes one sound to page JavaScript through a single MediaPlayer, which play creates and
 * release frees. The methods are synchronized because JavascriptInterface calls arrive on a
 * background thread while player, file and paused are shared among them.
 */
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
	private String file;
	private boolean paused;

	public JsSoundPlayerImpl(APlayer owner, boolean looping) {
		this.owner = owner;
		this.looping = looping;
	}

	/**
	 * Plays the file at path in the NC folder: a paused sound of the same file goes on where it
	 * stopped, any other starts from its beginning. A path outside that folder, or a file that
	 * cannot be read, plays nothing.
	 */
	@JavascriptInterface
	public synchronized void play(String path) {
		// getMediaPath turns the page path into a file path; null rejects the request and leaves
		// everything as it was, including a sound that is playing.
		String file = owner.getMediaPath(path);
		if (file == null)
			return;
		// Resuming needs both a pause and the same resolved file; another file, or the same file
		// after stop, rebuilds the player from its beginning.
		if (paused && file.equals(this.file)) {
			player.start();
			paused = false;
			return;
		}
		// The old player is freed before a new one is made, so at most one MediaPlayer is held at
		// a time.
		release();
		MediaPlayer mp = new MediaPlayer();
		try {
			mp.setDataSource(file);
			mp.setLooping(looping);
			mp.prepare();
			mp.start();
			// player and file are set only after start succeeds, so a failed attempt leaves no
			// stale file name.
			player = mp;
			this.file = file;
		} catch (IOException | RuntimeException e) {
			// The half-built player is freed; player is already null from release, so later calls
			// behave as if no sound were loaded.
			mp.release();
		}
	}

	@JavascriptInterface
	public synchronized void pause() {
		if (player != null && player.isPlaying()) {
			player.pause();
			paused = true;
		}
	}

	@JavascriptInterface
	public synchronized void stop() {
		// Acts only on a sound that is playing, but it clears paused in every case, so the next
		// play of a paused sound starts it again from the beginning.
		if (player != null && player.isPlaying())
			player.stop();
		paused = false;
	}

	public synchronized void release() {
		if (player != null) {
			player.release();
			player = null;
		}
		paused = false;
	}

	/** The position in the sound (ms), 0 when none is loaded. */
	@JavascriptInterface
	public synchronized int getCurrentPosition() {
		return player == null ? 0 : player.getCurrentPosition();
	}

	/** The sound's length (ms), 0 when none is loaded. */
	@JavascriptInterface
	public synchronized int getDuration() {
		return player == null ? 0 : player.getDuration();
	}

	@JavascriptInterface
	public synchronized boolean isPlaying() {
		return player != null && player.isPlaying();
	}

	/** Moves the loaded sound, playing or paused, to position ms. */
	@JavascriptInterface
	public synchronized void seekTo(int ms) {
		if (player != null)
			player.seekTo(ms);
	}
}
