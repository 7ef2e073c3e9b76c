/*
 * Supplies AbstractAnimation with a four-frame exercise: the up_down drawables, a duration value
 * of 4 and bottom gravity. It returns up_down_icon as its icon.
 */
package com.privavel.fitnesseyes.animations;

import android.content.Context;

import com.privavel.fitnesseyes.R;

public class UpDownAnimation extends AbstractAnimation {

    public UpDownAnimation(Context ctx) {
        super(ctx);
    }

    @Override
    protected int[] getDrawableIds() {
        int[] ids = {
        		R.drawable.up_down_1,
        		R.drawable.up_down_2,
        		R.drawable.up_down_3,
        		R.drawable.up_down_4};
        return ids;
    }

    @Override
    protected double getAnimationDuration() {
        return 4;
    }

    @Override
    protected int getFramesCount() {
        // Equals the length of the array from getDrawableIds; change both together.
        return 4;
    }

    @Override
    public int getIconId() {
        return R.drawable.up_down_icon;
    }

    @Override
    public int getGravity() {
        return GRAVITY_BOTTOM;
    }
}
