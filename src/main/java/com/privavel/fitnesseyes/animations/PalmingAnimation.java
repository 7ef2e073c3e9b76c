/*
 * Supplies AbstractAnimation with a single still frame, palming_final, held for a duration value
 * of 60. It has bottom gravity, and it overrides getMargin to return 20 and canOverflow to return
 * false.
 */
package com.privavel.fitnesseyes.animations;

import android.content.Context;

import com.privavel.fitnesseyes.R;

public class PalmingAnimation extends AbstractAnimation {

	public PalmingAnimation(Context ctx) {
        super(ctx);
    }

    @Override
    protected double getAnimationDuration() {
        return 60;
    }

    @Override
    protected int[] getDrawableIds() {
        int[] ids = {	R.drawable.palming_final};
        return ids;
    }

    @Override
    protected int getFramesCount() {
        // Equals the one-entry drawable array; adding frames means raising this too.
        return 1;
    }

    @Override
    public int getIconId() {
        return -1;
    }

	@Override
	public int getGravity() {
        return GRAVITY_BOTTOM;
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
