/*
 * Supplies AbstractAnimation with a four-frame exercise built from three drawables, with a
 * duration value of 8, bottom gravity and canOverflow returning false.
 */
package com.privavel.fitnesseyes.animations;

import android.content.Context;

import com.privavel.fitnesseyes.R;

public class Swinging extends AbstractAnimation {

	public Swinging(Context ctx) {
        super(ctx);
    }

    @Override
    protected double getAnimationDuration() {
        return 8;
    }

    @Override
    protected int[] getDrawableIds() {
        // swinging_2 appears twice, so the frames run 2, 1, 2, 3. That is four entries, which
        // getFramesCount must match.
        int[] ids = {	R.drawable.swinging_2,
					R.drawable.swinging_1,
					R.drawable.swinging_2,
					R.drawable.swinging_3};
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
        return GRAVITY_BOTTOM;
	}
		
	@Override
	public boolean canOverflow() {
		return false;
	}

}
