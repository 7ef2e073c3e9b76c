/*
 * Second rectangle exercise: four rect_2 frames over a 3 s cycle, top-aligned, with a margin of 20
 * and no icon. Non-looping, so the surface stays above the hint line.
 */
package com.privavel.fitnesseyes.animation;

import android.content.Context;

import com.privavel.fitnesseyes.R;

public class RectTwoAnimation extends FrameAnimation {
    public RectTwoAnimation(Context context){
        super(context);
    }

    public boolean isLooping(){
        return false;
    }

    protected double getFrameDuration(){
        // The index is round(elapsed / 3 * 3), so frames switch at 0.5 s, 1.5 s and 2.5 s.
        return 3.0;
    }

    protected int[] getFrameResIds(){
        return new int[]{R.drawable.rect_2_1, R.drawable.rect_2_2, R.drawable.rect_2_3, R.drawable.rect_2_4};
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

    protected int getMargin(){ return 20; }

}
