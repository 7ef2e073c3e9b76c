/*
 * Screen that plays a bundled eye-exercise video. It first shows an intro view. The start handler
 * swaps it for the video view and sets the resource URI and listeners; playback begins in
 * onPrepared. onCompletion hides the video and shows the follow-up text, and the back handler
 * restores the views and closes the screen.
 */
package com.privavel.fitnesseyes;

import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.privavel.fitnesseyes.views.BaseScreenActivity;
import com.privavel.fitnesseyes.views.ScalableVideoView;

public class MediaPlayerActivity extends BaseScreenActivity implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener{

    private ScalableVideoView videoView;
    private View introView;
    private View afterTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A translucent window format lets the video surface, placed on top below, show through
        // the window without being hidden by it.
        getWindow().setFormat(PixelFormat.TRANSPARENT);
        getSupportActionBar().hide();
        setContentView(R.layout.media_layer_layout);
        setupViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setupViews(){
        videoView = findViewById(R.id.geoloc_anim) ;
        // ORIGINAL scaling and z-order on top are set once, before any video is loaded.
        videoView.setDisplayMode(ScalableVideoView.ScaleType.ORIGINAL);
        videoView.setZOrderOnTop(true);

        introView = findViewById(R.id.intro);
        afterTextView = findViewById(R.id.after_text);
    }

    @Override
    public int getBackgroundResource() {
        return -1;
    }

    @Override
    public View getBackgroundView() {
        return null;
    }

    public void startStimulation(View view) {
        //play video
        introView.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        // The android.resource scheme with the package name and numeric raw id addresses the
        // bundled video file.
        Uri uri=Uri.parse("android.resource://"+getPackageName()+"/"+R.raw.eye_exercise);
        videoView.setVideoURI(uri);
        // Listeners are set after the URI, in this same call, so they are in place before
        // onPrepared or onCompletion can fire.
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.requestFocus();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        videoView.start();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        videoView.setVisibility(View.GONE);
        afterTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Views are reset before finish, so if the instance is kept and shown again it starts at the
     * intro.
     */
    public void backPressed(View view) {
        introView.setVisibility(View.VISIBLE);
        afterTextView.setVisibility(View.GONE);

        finish();
    }
}
