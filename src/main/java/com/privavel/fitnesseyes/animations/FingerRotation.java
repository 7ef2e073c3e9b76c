/*
 * Supplies AbstractAnimation with a three-frame exercise: the finger_rotation drawables, a
 * duration value of 6 and bottom gravity. It also overrides canOverflow to return false.
 */
package com.privavel.fitnesseyes.animations;

import android.content.Context;

import com.privavel.fitnesseyes.R;

public class FingerRotation extends AbstractAnimation {

	public FingerRotation(Context ctx) {
        super(ctx);
    }

    @Override
    protected double getAnimationDuration() {
        return 6;
    }

    @Override
    protected int[] getDrawableIds() {
        int[] ids = {	R.drawable.finger_rotation_1,
						R.drawable.finger_rotation_2,
						R.drawable.finger_rotation_3};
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
	
	@Override
	public boolean canOverflow() {
		return false;
	}

}
