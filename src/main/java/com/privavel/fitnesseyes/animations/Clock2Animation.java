/*
 * Plays the same four clock images as the other clock subclass over 6 s, but in the order 1, 4, 3,
 * 2, so after the first frame the sequence runs the other way. It is top-aligned with a margin of
 * 10 and no icon, and it does not overflow the hint.
 */
package com.privavel.fitnesseyes.animations;

import android.content.Context;

import com.privavel.fitnesseyes.R;

public class Clock2Animation extends AbstractAnimation {
    public Clock2Animation(Context ctx) {
        super(ctx);
    }

    @Override
    protected double getAnimationDuration() {
        return 6;
    }

    @Override
    protected int[] getDrawableIds() {
        // Frames change every 2 s (6 / 3 steps), so the second image appears at t = 1 once 0.5
        // rounds up.
        int[] ids = new int[]{R.drawable.clock_1, R.drawable.clock_4, R.drawable.clock_3, R.drawable.clock_2};
        return ids;
    }

    @Override
    protected int getFramesCount() {
        return 4;
    }

    @Override
    public int getIconId() {
        return -1;
    }

    @Override
    public int getGravity() {
        return GRAVITY_TOP;
    }

    @Override
    public boolean canOverflow() {
        return false;
    }

    @Override
    protected int getMargin() {
        return 10;
    }
}
