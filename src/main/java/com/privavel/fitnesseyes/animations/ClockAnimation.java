/*
 * Cycles four clock images in order 1 to 4 over 6 s, top-aligned with a margin of 10 and no icon.
 * With overflow off, the surface stays above the hint view. The index is round(t / 6 * 3), so t =
 * 3 shows the third image.
 */
package com.privavel.fitnesseyes.animations;

import android.content.Context;

import com.privavel.fitnesseyes.R;

public class ClockAnimation extends AbstractAnimation {
    public ClockAnimation(Context ctx) {
        super(ctx);
    }

    @Override
    protected double getAnimationDuration() {
        return 6;
    }

    @Override
    protected int[] getDrawableIds() {
        int[] ids = new int[]{R.drawable.clock_1, R.drawable.clock_2, R.drawable.clock_3, R.drawable.clock_4};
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

    /**
     * The margin reduces the fit area on both axes and offsets the frame from the top by half its
     * value.
     */
    @Override
    protected int getMargin() {
        return 10;
    }
}
