/*
 * Clock exercise using the clock images in the order 1, 4, 3, 2, the reverse of
 * ClockSpinAnimation. Each cycle takes 6 s, top-aligned, with a margin of 10 and non-looping.
 */
package com.privavel.fitnesseyes.animation;

import android.content.Context;

import com.privavel.fitnesseyes.R;

public class ClockAnimation extends FrameAnimation {
    public ClockAnimation(Context context){
        super(context);
    }

    public boolean isLooping(){
        return false;
    }

    protected double getFrameDuration(){
        // The index is round(elapsed / 6 * 3), so frames switch at 1 s, 3 s and 5 s.
        return 6.0;
    }

    protected int[] getFrameResIds(){
        return new int[]{R.drawable.clock_1, R.drawable.clock_4, R.drawable.clock_3, R.drawable.clock_2};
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
