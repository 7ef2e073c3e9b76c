/*
 * The video's pixel size is recorded only inside the wrapper that setOnPreparedListener installs.
 * So ORIGINAL mode takes effect only after a listener is set and the player is prepared; until
 * then, and in any other mode, VideoView measures itself as usual.
 */
package com.privavel.fitnesseyes.views;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView with a display mode. ORIGINAL keeps the video at its own size and shape, once the
 * player is prepared and knows it.
 */
public class ScalableVideoView extends VideoView {
    public enum ScaleType {
        ORIGINAL
    }

    /**
     * Null until setDisplayMode is called, which leaves measuring to VideoView.
     */
    private ScaleType scaleType;
    private int videoWidth;
    private int videoHeight;

    public ScalableVideoView(Context context) {
        super(context);
    }

    public ScalableVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayMode(ScaleType scaleType) {
        this.scaleType = scaleType;
        requestLayout();
    }

    @Override
    public void setOnPreparedListener(final MediaPlayer.OnPreparedListener listener) {
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                videoWidth = mediaPlayer.getVideoWidth();
                videoHeight = mediaPlayer.getVideoHeight();
                requestLayout();
                // Called without a null check, so the listener given must not be null.
                listener.onPrepared(mediaPlayer);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sizes stay 0 until the player is prepared, so earlier passes fall back to
        // VideoView; afterwards the specs are ignored, so a 640x360 video measures 640x360
        // whatever the parent offers.
        if (scaleType == ScaleType.ORIGINAL && videoWidth > 0 && videoHeight > 0) {
            setMeasuredDimension(videoWidth, videoHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
