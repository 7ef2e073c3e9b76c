/*
 * Hands AbstractAnimation the rect_2 drawables as four frames played in array order over a
 * duration value of 3, with -1 in place of an icon id and canOverflow returning false.
 */
package com.privavel.fitnesseyes.animations;

import android.content.Context;

import com.privavel.fitnesseyes.R;

/**
 * Four-frame exercise like Rect1Animation but with the rect_2 drawables. Top gravity and margin
 * 20.
 */
public class Rect2Animation extends AbstractAnimation {

    public Rect2Animation(Context ctx) {
        super(ctx);
    }

    @Override
    protected double getAnimationDuration() {
        return 3;
    }

    @Override
    protected int[] getDrawableIds() {
        // The array order is the play order: rect_2_1 through rect_2_4.
        int[] ids = {	R.drawable.rect_2_1,
                        R.drawable.rect_2_2,
                        R.drawable.rect_2_3,
                        R.drawable.rect_2_4};
        return ids;
    }

    @Override
    protected int getFramesCount() {
        // Equals the length of the array from getDrawableIds; change both together.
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
	protected int getMargin() {
		return 20;
	}
	
	@Override
	public boolean canOverflow() {
		return false;
	}
}
