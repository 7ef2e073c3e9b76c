/*
 * Palming exercise: a single still frame, bottom-aligned, with a margin of 20 and no icon.
 * Non-looping, so the surface stays above the hint line.
 */
package com.privavel.fitnesseyes.animation;

import android.content.Context;

import com.privavel.fitnesseyes.R;

public class PalmingAnimation extends FrameAnimation {
    public PalmingAnimation(Context context){
        super(context);
    }

    public boolean isLooping(){
        return false;
    }

    protected double getFrameDuration(){
        // With one frame, getFrameCount() - 1 is 0, so the index stays 0 and this only sets when
        // elapsed wraps.
        return 60.0;
    }

    protected int[] getFrameResIds(){
        return new int[]{R.drawable.palming_final};
    }

    protected int getFrameCount(){
        return 1;
    }

    public int getAlignment(){
        return 3;
    }

    public int getIconResId(){
        return -1;
    }

    protected int getMargin(){ return 20; }

}
