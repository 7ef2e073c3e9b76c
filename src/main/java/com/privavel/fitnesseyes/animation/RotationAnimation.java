/*
 * Configures FrameAnimation with eight rotations_ drawables, a frame duration of 8.0, alignment 3,
 * looping turned off and no icon resource. The context goes to FrameAnimation's constructor
 * unchanged.
 */
package com.privavel.fitnesseyes.animation;

import android.content.Context;

import com.privavel.fitnesseyes.R;

public class RotationAnimation extends FrameAnimation {
    public RotationAnimation(Context context) {
        super(context);
    }

    @Override
    public boolean isLooping() {
        // Turned off here, whereas UpDownAnimation leaves this method to its parent.
        return false;
    }

    @Override
    protected double getFrameDuration() {
        return 8.0;
    }

    @Override
    protected int[] getFrameResIds() {
        // There are eight entries here, matching the 8 that getFrameCount returns, so adding or
        // removing a frame means changing both.
        return new int[] {
                R.drawable.rotations_1,
                R.drawable.rotations_2,
                R.drawable.rotations_3,
                R.drawable.rotations_4,
                R.drawable.rotations_5,
                R.drawable.rotations_6,
                R.drawable.rotations_7,
                R.drawable.rotations_8
        };
    }

    @Override
    protected int getFrameCount() {
        return 8;
    }

    @Override
    public int getAlignment() {
        // This is the same alignment value that UpDownAnimation returns.
        return 3;
    }

    @Override
    public int getIconResId() {
        // Returns -1, where UpDownAnimation supplies up_down_icon.
        return -1;
    }
}
