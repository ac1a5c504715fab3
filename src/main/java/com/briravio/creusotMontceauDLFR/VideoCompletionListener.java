/*
 * Ends the LectureVideo activity when playback completes, the same as its close button.
 */
package com.briravio.creusotMontceauDLFR;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    VideoCompletionListener(LectureVideo aowner) {
        owner = aowner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

        owner.finish();

    }

    final LectureVideo owner;
}
