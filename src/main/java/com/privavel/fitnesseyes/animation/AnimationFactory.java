/*
 * Turns an exercise index from 0 to 16 into a new FrameAnimation subclass bound to the given
 * context. Each call builds a fresh instance, so animations never share loaded bitmaps or timing
 * state. The order of the cases fixes which exercise each position means to callers that build
 * arrays by index.
 */
package com.privavel.fitnesseyes.animation;

import android.content.Context;

//maps an exercise index to its animation
public class AnimationFactory {

    public static FrameAnimation createAnimation(Context context, int exercise){
        switch(exercise){
            case 0:
                return new BlinkAnimation(context);
            case 1:
                return new UpDownAnimation(context);
            case 2:
                return new LeftRightAnimation(context);
            case 3:
                return new DiagonalOneAnimation(context);
            case 4:
                return new DiagonalTwoAnimation(context);
            case 5:
                return new RectOneAnimation(context);
            case 6:
                return new RectTwoAnimation(context);
            case 7:
                return new ClockSpinAnimation(context);
            case 8:
                return new ClockAnimation(context);
            case 9:
                return new BowAnimation(context);
            case 10:
                return new BowBreathAnimation(context);
            case 11:
                return new BowHoldAnimation(context);
            case 12:
                return new BowHoldBreathAnimation(context);
            case 13:
                return new FingerRotationAnimation(context);
            case 14:
                return new SwingingAnimation(context);
            case 15:
                return new RotationAnimation(context);
            case 16:
                return new PalmingAnimation(context);
        }
        // Any index outside 0..16, including negative ones, ends here, so callers must check for
        // null before using the result.
        return null;
    }

}
