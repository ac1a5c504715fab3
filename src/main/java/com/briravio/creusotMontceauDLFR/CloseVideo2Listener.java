/*
 * Close-button listener for LectureVideo2 that pauses the video if it is playing and then finishes
 * the activity.
 */
package com.briravio.creusotMontceauDLFR;

import android.view.View;
import android.widget.VideoView;

class CloseVideo2Listener implements View.OnClickListener {
	CloseVideo2Listener(LectureVideo2 aowner, VideoView avideoView) {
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

	final LectureVideo2 owner;
	private final VideoView videoView;
}
