/*
 * Supplies AbstractAnimation with an eight-frame exercise: rotations_1 to rotations_8, a duration
 * value of 8 and bottom gravity. It also overrides canOverflow to return false.
 */
package com.privavel.fitnesseyes.animations;

import android.content.Context;

import com.privavel.fitnesseyes.R;

public class Rotations extends AbstractAnimation {

	public Rotations(Context ctx) {
        super(ctx);
    }

    @Override
    protected double getAnimationDuration() {
        // With 8 frames over a duration value of 8, each frame takes one eighth of the duration.
        return 8;
    }

    @Override
    protected int[] getDrawableIds() {
        int[] ids = {	R.drawable.rotations_1,
					R.drawable.rotations_2,
					R.drawable.rotations_3,
					R.drawable.rotations_4,
					R.drawable.rotations_5,
					R.drawable.rotations_6,
					R.drawable.rotations_7,
					R.drawable.rotations_8
        };
        return ids;
    }

    @Override
    protected int getFramesCount() {
        // Equals the length of the array from getDrawableIds; change both together.
        return 8;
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
