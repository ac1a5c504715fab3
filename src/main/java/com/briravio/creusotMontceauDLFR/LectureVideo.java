/*
 * Full-screen activity that plays the video whose URI string arrives in the intent extra "video",
 * with media controls, plus a close button and a completion listener that both end the activity.
 */
package com.briravio.creusotMontceauDLFR;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.VideoView;

public class LectureVideo extends Activity {

  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    // Must come before setContentView, since Android rejects window features requested after
    // content is added.
    requestWindowFeature(Window.FEATURE_NO_TITLE);  
    // Flags and mask are the same value, so both flags are set and no others changed.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN |WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN |WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);        
    setContentView(R.layout.video);
    VideoView mVideoView;
    mVideoView = (VideoView) findViewById(R.id.videos);
    final Button videoCloseButton = (Button) findViewById(R.id.video_close_button);
    videoCloseButton.setOnClickListener(new CloseVideoListener(this, mVideoView));

    MediaController mc = new MediaController(this, false);
    mc.setAnchorView(mVideoView);
    // The intent must carry extras holding a "video" string; without them this line or Uri.parse
    // throws.
    String video = getIntent().getExtras().getString("video");
    Uri urivideo = Uri.parse(video);
        mVideoView.setMediaController(mc);
        mVideoView.setVideoURI(urivideo);
        mVideoView.setOnCompletionListener(new VideoCompletionListener(this));
        mVideoView.start();
    }


}
