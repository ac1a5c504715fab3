/*
 * Close-button listener for LectureVideo: pauses playback when running, then finishes the activity
 * either way.
 */
package com.briravio.creusotMontceauDLFR;

import android.view.View;
import android.widget.VideoView;

class CloseVideoListener implements View.OnClickListener {
	CloseVideoListener(LectureVideo aowner, VideoView avideoView) {
		owner = aowner;

		videoView = avideoView;

	}

	@Override
	public void onClick(View view) {
		if (videoView.isPlaying()){
    	videoView.pause(); 
        }
		owner.finish();
	}

	final LectureVideo owner;
	private final VideoView videoView;
}
