/*
 * Configures FrameAnimation with the four up_down drawables, a frame duration of 4.0, alignment 3
 * and up_down_icon as its icon, and leaves isLooping to the parent.
 */
package com.privavel.fitnesseyes.animation;

import android.content.Context;

import com.privavel.fitnesseyes.R;

public class UpDownAnimation extends FrameAnimation {
    public UpDownAnimation(Context context) {
        super(context);
    }

    @Override
    protected double getFrameDuration() {
        return 4.0;
    }

    @Override
    protected int[] getFrameResIds() {
        // There are four entries, matching the 4 that getFrameCount returns, so keep both in step.
        return new int[] {
            R.drawable.up_down_1,
            R.drawable.up_down_2,
            R.drawable.up_down_3,
            R.drawable.up_down_4
        };
    }

    @Override
    protected int getFrameCount() {
        return 4;
    }

    @Override
    public int getAlignment() {
        return 3;
    }

    @Override
    public int getIconResId() {
        return R.drawable.up_down_icon;
    }
}
