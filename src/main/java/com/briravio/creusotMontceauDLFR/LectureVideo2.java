/*
 * Same full-screen player as LectureVideo, reading the "video" extra, but wired to
 * CloseVideo2Listener and VideoCompletion2Listener so closing or finishing ends this activity.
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

public class LectureVideo2 extends Activity {

  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    // Has to precede setContentView, as window features cannot be requested once content exists.
    requestWindowFeature(Window.FEATURE_NO_TITLE);  
    // Passing the same value as flags and mask turns on fullscreen and layout-in-screen only.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN |WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN |WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);        
    setContentView(R.layout.video);
    VideoView mVideoView;
    mVideoView = (VideoView) findViewById(R.id.videos);
    final Button videoCloseButton = (Button) findViewById(R.id.video_close_button);
    videoCloseButton.setOnClickListener(new CloseVideo2Listener(this, mVideoView));

    MediaController mc = new MediaController(this, false);
    mc.setAnchorView(mVideoView);
    // Without extras or a "video" string, this line or Uri.parse throws.
    String video = getIntent().getExtras().getString("video");
    Uri urivideo = Uri.parse(video);
        mVideoView.setMediaController(mc);
        mVideoView.setVideoURI(urivideo);
        mVideoView.setOnCompletionListener(new VideoCompletion2Listener(this));

        mVideoView.start();
    }


}
