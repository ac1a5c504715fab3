/*
 * Plays sound files through one MediaPlayer, which is reloaded only when the requested path
 * changes, and can vibrate after playback starts. The last constructed instance serves the static
 * playSound.
 */
package com.briravio.android;

import android.media.MediaPlayer;
import android.os.Vibrator;

import com.briravio.audio.SoundPlayer;
import com.briravio.io.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class AudioPlayer implements SoundPlayer {
    protected int vibrationDuration;
    private MediaPlayer player;
    private String source;
    private Vibrator vibrator;
    /**
     * Overwritten by each constructor call, so playSound plays on whichever instance was built
     * last.
     */
    private static SoundPlayer instance = null;

    public AudioPlayer(String initialSource) {
        // A load failure here is swallowed and leaves source null, so the first play retries the
        // load.
        if (initialSource != null) {
            try {
                loadSource(initialSource);
            } catch (IllegalStateException illegalstateexception) {
            } catch (IOException ioexception) {
            }
        }
        instance = this;
    }

    public static synchronized void playSound(String source) {
        instance.play(source);
    }

    private String getSource() {
        return source;
    }

    private void startPlayback() {
        player.start();
        if (vibrator != null) {
            vibrateAfterPlay(vibrator);
        }
    }

    private void loadSource(String path) throws IOException {
        // Cleared before loading, so a failed load leaves no stale path and the next play reloads.
        source = null;
        if (player != null)
            player.release();
        player = new MediaPlayer();
        File file = new File(path);
        FileInputStream fileinputstream = null;
        try {
            fileinputstream = new FileInputStream(file);
            player.setDataSource(fileinputstream.getFD());
            player.prepare();
            source = path;
        } finally {
            // The descriptor is only needed until prepare returns, so the stream is closed in
            // every case.
            StreamUtils.closeQuietly(fileinputstream);
        }
    }

    protected void onPlaybackStarted() {
    }

    /**
     * Android's Vibrator.vibrate takes milliseconds. vibrationDuration starts at 0.
     */
    protected void vibrateAfterPlay(Vibrator vibrator) {
        vibrator.vibrate(vibrationDuration);
    }

    // Reloads only when a different file is requested.
    @Override
    public synchronized void play(String path) {
        if (getSource() == null || !getSource().equals(path)) {
            try {
                loadSource(path);
            } catch (IllegalStateException ex) {
                // After a failed load, nothing plays and onPlaybackStarted is not called.
                return;
            } catch (IOException ex) {
                return;
            }
        }
        startPlayback();
        onPlaybackStarted();
    }

}
