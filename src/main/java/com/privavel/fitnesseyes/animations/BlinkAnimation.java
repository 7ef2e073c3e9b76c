/*
 * Blink loop of 11 frames over half a second. It is anchored to the bottom of the canvas, with no
 * icon and no margin, and it may overflow the hint. At 0.25 s, getFrameNumber gives 0.25 / 0.5 *
 * 10 + 0.5, so frame 5.
 */
package com.privavel.fitnesseyes.animations;

import android.content.Context;

import com.privavel.fitnesseyes.R;

public class BlinkAnimation extends AbstractAnimation{

    public BlinkAnimation(Context ctx) {
        super(ctx);
    }

    @Override
    public int getIconId() {
        return -1;
    }

    @Override
    public int getGravity() {
        return GRAVITY_BOTTOM;
    }

    @Override
    protected double getAnimationDuration() {
        return 0.5;
    }

    @Override
    protected int[] getDrawableIds() {
        // Array order is playback order; the frame count below must equal this length because
        // frames are indexed up to count - 1.
        int[] ids = new int[]{R.drawable.blink_1, R.drawable.blink_2, R.drawable.blink_3,
                R.drawable.blink_4, R.drawable.blink_5, R.drawable.blink_6, R.drawable.blink_7,
                R.drawable.blink_8, R.drawable.blink_9, R.drawable.blink_10, R.drawable.blink_11};
        return ids;
    }

    @Override
    protected int getFramesCount() {
        return 11;
    }
}
