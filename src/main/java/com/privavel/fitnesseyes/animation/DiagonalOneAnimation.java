/*
 * First diagonal exercise: three frames over a 3 s cycle, bottom-aligned, with no margin and no
 * icon, and keeping the default looping flag.
 */
package com.privavel.fitnesseyes.animation;

import android.content.Context;

import com.privavel.fitnesseyes.R;

public class DiagonalOneAnimation extends FrameAnimation {
    public DiagonalOneAnimation(Context context){
        super(context);
    }

    protected double getFrameDuration(){
        // The index is round(elapsed / 3 * 2), so frames switch at 0.75 s and 2.25 s.
        return 3.0;
    }

    protected int[] getFrameResIds(){
        return new int[]{R.drawable.diag_1_1, R.drawable.diag_1_2, R.drawable.diag_1_3};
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
