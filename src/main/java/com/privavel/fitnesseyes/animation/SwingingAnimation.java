/*
 * A four-frame, non-looping swinging sequence for FrameAnimation, with frame duration 8.0,
 * alignment 3 and no icon (-1).
 */
package com.privavel.fitnesseyes.animation;

import android.content.Context;

import com.privavel.fitnesseyes.R;

public class SwingingAnimation extends FrameAnimation {
    public SwingingAnimation(Context context) {
        super(context);
    }

    @Override
    public boolean isLooping() {
        return false;
    }

    @Override
    protected double getFrameDuration() {
        return 8.0;
    }

    @Override
    protected int[] getFrameResIds() {
        // swinging_2 sits at indexes 0 and 2, so each pass shows it twice: once before swinging_1
        // and once before swinging_3.
        return new int[] {
            R.drawable.swinging_2,
            R.drawable.swinging_1,
            R.drawable.swinging_2,
            R.drawable.swinging_3
        };
    }

    @Override
    protected int getFrameCount() {
        // Counts the repeated frame too, matching the four array entries.
        return 4;
    }

    @Override
    public int getAlignment() {
        return 3;
    }

    @Override
    public int getIconResId() {
        return -1;
    }
}
