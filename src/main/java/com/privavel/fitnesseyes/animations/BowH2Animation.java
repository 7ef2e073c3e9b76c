/*
 * Four bowhb frames over a 4 s cycle, drawn from the top with a margin of 10 and no icon. Overflow
 * is off, which keeps the hint view below the surface. At t = 2, 1.5 rounds to frame 2.
 */
package com.privavel.fitnesseyes.animations;

import android.content.Context;

import com.privavel.fitnesseyes.R;

public class BowH2Animation extends AbstractAnimation {
    public BowH2Animation(Context ctx) {
        super(ctx);
    }

    @Override
    protected double getAnimationDuration() {
        return 4;
    }

    @Override
    protected int[] getDrawableIds() {
        int[] ids = new int[]{R.drawable.bowhb_1, R.drawable.bowhb_2, R.drawable.bowhb_3, R.drawable.bowhb_4};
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
     * The margin becomes part of the scaling target and the top offset in getImage and the
     * manager.
     */
    @Override
    protected int getMargin() {
        return 10;
    }
}
