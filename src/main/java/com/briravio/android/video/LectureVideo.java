/*
 * Plays the video whose address arrives as the "video" intent extra, full screen and with a
 * MediaController for play controls. Playback starts in onCreate, and VideoCompletionListener
 * finishes the activity when the video ends. onStop saves the playback position and pauses, and
 * onResume seeks back to that position and restarts.
 */
package com.briravio.android.video;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

public class LectureVideo extends Activity {

    private VideoView videoView;
    private int position;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, which runs further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

        videoView = new VideoView(this);
        videoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

        MediaController mediacontroller = new MediaController(this);
        mediacontroller.setAnchorView(videoView);

        String url = getIntent().getExtras().getString("video");

        // On crée l'Uri à partir de l'url passée en paramètre
        Uri video = Uri.parse(url);
        videoView.setMediaController(mediacontroller);
        // On affecte l'URI au Player
        videoView.setVideoURI(video);
        videoView.setOnCompletionListener(new VideoCompletionListener(this));

        setContentView(videoView);
        //lance la lecture du fichier vidéo
        videoView.start();


    }

    public void onResume() {
        super.onResume();

        // onResume also runs right after onCreate, when position is still 0, so the first seek
        // just restarts from the beginning.
        if(videoView != null){
            videoView.seekTo(position);
            videoView.start();
        }
    }

    public void onStop() {
        super.onStop();

        // The position is kept in milliseconds so that the next onResume can resume where playback
        // stopped.
        position = videoView.getCurrentPosition();
        videoView.pause();
    }
}
