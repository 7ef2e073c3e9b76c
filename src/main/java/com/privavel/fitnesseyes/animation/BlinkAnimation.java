/*
 * Blink exercise: eleven frames over a 0.5 s cycle, drawn bottom-aligned with no margin and no
 * icon. It keeps the default looping flag, so the surface is not placed above the hint line.
 */
package com.privavel.fitnesseyes.animation;

import android.content.Context;

import com.privavel.fitnesseyes.R;

public class BlinkAnimation extends FrameAnimation {
    public BlinkAnimation(Context context){
        super(context);
    }

    /**
     * The index is round(elapsed / 0.5 * 10), so the frame changes about every 0.05 s.
     */
    protected double getFrameDuration(){
        return 0.5;
    }

    protected int[] getFrameResIds(){
        return new int[]{R.drawable.blink_1, R.drawable.blink_2, R.drawable.blink_3, R.drawable.blink_4, R.drawable.blink_5, R.drawable.blink_6,
                R.drawable.blink_7, R.drawable.blink_8, R.drawable.blink_9, R.drawable.blink_10, R.drawable.blink_11};
    }

    protected int getFrameCount(){
        return 11;
    }

    public int getAlignment(){
        return 3;
    }

    public int getIconResId(){
        return -1;
    }
}
