/*
 * Supplies AbstractAnimation with a three-frame exercise: the diag_2 drawables in array order, a
 * duration value of 3, bottom gravity and -1 in place of an icon id.
 */
package com.privavel.fitnesseyes.animations;

import android.content.Context;

import com.privavel.fitnesseyes.R;

public class Diag2Animation extends AbstractAnimation {

    public Diag2Animation(Context ctx) {
        super(ctx);
    }

    @Override
    protected double getAnimationDuration() {
        return 3;
    }

    @Override
    protected int[] getDrawableIds() {
        int[] ids = {	R.drawable.diag_2_1,
                        R.drawable.diag_2_2,
                        R.drawable.diag_2_3};
        return ids;
    }

    @Override
    protected int getFramesCount() {
        // Equals the length of the array from getDrawableIds; change both together.
        return 3;
    }

    @Override
    public int getIconId() {
        return -1;
    }

    @Override
    public int getGravity() {
        return GRAVITY_BOTTOM;
    }
}
