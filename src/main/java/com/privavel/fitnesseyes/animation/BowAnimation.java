/*
 * Bow exercise: four frames over a 4 s cycle, top-aligned, with a 10-unit margin and no icon.
 * Being non-looping, it keeps the surface above the hint line.
 */
package com.privavel.fitnesseyes.animation;

import android.content.Context;

import com.privavel.fitnesseyes.R;

public class BowAnimation extends FrameAnimation {
    public BowAnimation(Context context){
        super(context);
    }

    public boolean isLooping(){
        return false;
    }

    protected double getFrameDuration(){
        // The index is round(elapsed / 4 * 3), e.g. 2 s gives round(1.5), which is frame 2.
        return 4.0;
    }

    protected int[] getFrameResIds(){
        return new int[]{R.drawable.bow_1, R.drawable.bow_2, R.drawable.bow_3, R.drawable.bow_4};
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
