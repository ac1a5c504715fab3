/*
 * One-method contract for playing a sound given by its file path.
 */
package com.briravio.audio;

/**
 * Plays a sound file given by its path.
 */
public interface SoundPlayer {
	void play(String path);
}
