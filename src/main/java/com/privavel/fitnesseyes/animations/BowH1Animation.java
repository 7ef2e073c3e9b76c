/*
 * Four bowh frames cycle every 4 s, top-aligned, with a margin of 10 and no icon. Overflow is
 * disabled, so the surface is kept above the hint. Near the end of the cycle the index rounds up
 * to the last frame, 3.
 */
package com.privavel.fitnesseyes.animations;

import android.content.Context;

import com.privavel.fitnesseyes.R;

public class BowH1Animation extends AbstractAnimation {
    public BowH1Animation(Context ctx) {
        super(ctx);
    }

    @Override
    protected double getAnimationDuration() {
        return 4;
    }

    @Override
    protected int[] getDrawableIds() {
        int[] ids = new int[]{R.drawable.bowh_1, R.drawable.bowh_2, R.drawable.bowh_3, R.drawable.bowh_4};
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
     * The margin is removed from width and height before fitting, so a 10 dp margin leaves 20 px
     * less each way at 320 xdpi.
     */
    @Override
    protected int getMargin() {
        return 10;
    }
}
