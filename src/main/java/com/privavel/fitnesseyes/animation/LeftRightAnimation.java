/*
 * Left-right exercise: six frames over a 3 s cycle, bottom-aligned, with no margin, looping by
 * default. It is the only animation here with an overlay icon.
 */
package com.privavel.fitnesseyes.animation;

import android.content.Context;

import com.privavel.fitnesseyes.R;

public class LeftRightAnimation extends FrameAnimation{
    public LeftRightAnimation(Context context){
        super(context);
    }

    protected double getFrameDuration(){
        return 3.0;
    }

    protected int[] getFrameResIds(){
        return new int[]{R.drawable.left_right_1, R.drawable.left_right_2, R.drawable.left_right_3, R.drawable.left_right_4, R.drawable.left_right_5,
            R.drawable.left_right_6};
    }

    protected int getFrameCount(){
        return 6;
    }

    public int getAlignment(){
        return 3;
    }

    public int getIconResId(){
        // The icon is loaded together with the frames and shown by AnimationView in the overlay;
        // -1 elsewhere means no icon.
        return R.drawable.left_right_icon;
    }
}
