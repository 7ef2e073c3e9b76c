/*
 * Supplies AbstractAnimation with a six-frame exercise: the left_right drawables in array order, a
 * duration value of 3 and bottom gravity. Unlike most of these animations it returns a real icon
 * drawable, left_right_icon.
 */
package com.privavel.fitnesseyes.animations;

import android.content.Context;

import com.privavel.fitnesseyes.R;

public class LeftRightAnimation extends AbstractAnimation {

    public LeftRightAnimation(Context ctx) {
        super(ctx);
    }

    @Override
    protected double getAnimationDuration() {
        return 3;
    }

    @Override
    protected int[] getDrawableIds() {
        int[] ids = {	R.drawable.left_right_1,
                        R.drawable.left_right_2,
                        R.drawable.left_right_3,
                        R.drawable.left_right_4,
                        R.drawable.left_right_5,
                        R.drawable.left_right_6};
        return ids;
    }

    @Override
    protected int getFramesCount() {
        // Equals the length of the array from getDrawableIds, six entries; change both together.
        return 6;
    }

    @Override
    public int getIconId() {
        return R.drawable.left_right_icon;
    }

    @Override
    public int getGravity() {
        return GRAVITY_BOTTOM;
    }

}
