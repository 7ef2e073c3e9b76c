/*
 * Bow-and-hold exercise: four bowh frames over a 4 s cycle, top-aligned, with a margin of 10 and
 * no icon. Non-looping, so the surface stays above the hint line.
 */
package com.privavel.fitnesseyes.animation;

import android.content.Context;

import com.privavel.fitnesseyes.R;

public class BowHoldAnimation extends FrameAnimation {
    public BowHoldAnimation(Context context){
        super(context);
    }

    public boolean isLooping(){
        return false;
    }

    protected double getFrameDuration(){
        // With four frames, a new frame starts near 0.67 s, 2 s and 3.33 s into each cycle.
        return 4.0;
    }

    protected int[] getFrameResIds(){
        return new int[]{R.drawable.bowh_1, R.drawable.bowh_2, R.drawable.bowh_3, R.drawable.bowh_4};
    }

    protected int getFrameCount(){
        return 4;
    }

    public int getAlignment(){
        return 0;
    }

    public int getIconResId(){
        return -1;
    }

    protected int getMargin(){ return 10; }

}
