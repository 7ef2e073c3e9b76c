/*
 * Second diagonal exercise: three diag_2 frames over a 3 s cycle, bottom-aligned, with no margin
 * or icon, and looping by default.
 */
package com.privavel.fitnesseyes.animation;

import android.content.Context;

import com.privavel.fitnesseyes.R;

public class DiagonalTwoAnimation extends FrameAnimation {
    public DiagonalTwoAnimation(Context context){
        super(context);
    }

    protected double getFrameDuration(){
        return 3.0;
    }

    protected int[] getFrameResIds(){
        // These frames are shown in array order, starting from the first after each reset.
        return new int[]{R.drawable.diag_2_1, R.drawable.diag_2_2, R.drawable.diag_2_3};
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
