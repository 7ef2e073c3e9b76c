/*
 * Finger-rotation exercise: three frames over a 6 s cycle, bottom-aligned, with no margin and no
 * icon. Non-looping, so the surface stays above the hint line.
 */
package com.privavel.fitnesseyes.animation;

import android.content.Context;

import com.privavel.fitnesseyes.R;

public class FingerRotationAnimation extends FrameAnimation {
    public FingerRotationAnimation(Context context){
        super(context);
    }

    public boolean isLooping(){
        return false;
    }

    protected double getFrameDuration(){
        // The index is round(elapsed / 6 * 2), so frames switch at 1.5 s and 4.5 s.
        return 6.0;
    }

    protected int[] getFrameResIds(){
        return new int[]{R.drawable.finger_rotation_1, R.drawable.finger_rotation_2, R.drawable.finger_rotation_3};
    }

    protected int getFrameCount(){
        return 3;
    }

    public int getAlignment(){
        return 3;
    }

    public int getIconResId(){
        return -1;
    }
}
