/*
 * Completion listener that finishes LectureVideo2 once its video reaches the end.
 */
package com.briravio.creusotMontceauDLFR;

import android.media.MediaPlayer;

class VideoCompletion2Listener implements MediaPlayer.OnCompletionListener {
    VideoCompletion2Listener(LectureVideo2 aowner) {
        owner = aowner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

        owner.finish();

    }

    final LectureVideo2 owner;
}
