/*
 * Builds a new animation for an integer code, bound to the given context. The public constants
 * name codes 0 to 16, and each code maps to its own subclass. Because every call constructs a
 * fresh instance, no two callers share bitmaps or playback state. Any code outside the switch
 * leaves the result null, so a caller passing an unchecked value gets null back rather than an
 * exception.
 */
package com.privavel.fitnesseyes.animations;

import android.content.Context;

public class AnimationFactory {
    public static final int BLINK = 0;
    public static final int UP_DOWN = 1;
    public static final int LEFT_RIGHT = 2;
    public static final int DIAG_1 = 3;
    public static final int DIAG_2 = 4;
    public static final int RECT_1 = 5;
    public static final int RECT_2 = 6;
    public static final int CLOCK_1 = 7;
    public static final int CLOCK_2 = 8;
    public static final int BOW_1 = 9;
    public static final int BOW_2 = 10;
    public static final int BOW_1H = 11;
    public static final int BOW_2H = 12;
    public static final int FINGER_ROTATION = 13;
    public static final int SWINGING = 14;
    public static final int ROTATIONS = 15;
    public static final int PALMING = 16;

    /**
     * Each case builds a new instance from the context; CLOCK_1 and CLOCK_2 both map to clock
     * subclasses that share images but use a different frame order.
     */
    public static AbstractAnimation getAnimation(Context ctx, int requiredAnimation) {
        AbstractAnimation animation = null;
        switch (requiredAnimation) {
            case BLINK:
                animation = new BlinkAnimation(ctx);
                break;
            case UP_DOWN:
                animation = new UpDownAnimation(ctx);
                break;
            case LEFT_RIGHT:
                animation = new LeftRightAnimation(ctx);
                break;
            case DIAG_1:
                animation = new Diag1Animation(ctx);
                break;
            case DIAG_2:
                animation = new Diag2Animation(ctx);
                break;
            case RECT_1:
                animation = new Rect1Animation(ctx);
                break;
            case RECT_2:
                animation = new Rect2Animation(ctx);
                break;
            case CLOCK_1:
                animation = new ClockAnimation(ctx);
                break;
            case CLOCK_2:
                animation = new Clock2Animation(ctx);
                break;
            case BOW_1:
                animation = new Bow1Animation(ctx);
                break;
            case BOW_2:
                animation = new Bow2Animation(ctx);
                break;
            case BOW_1H:
                animation = new BowH1Animation(ctx);
                break;
            case BOW_2H:
                animation = new BowH2Animation(ctx);
                break;
            case FINGER_ROTATION:
                animation = new FingerRotation(ctx);
                break;
            case SWINGING:
                animation = new Swinging(ctx);
                break;
            case ROTATIONS:
                animation = new Rotations(ctx);
                break;
            case PALMING:
                animation = new PalmingAnimation(ctx);
                break;
        }
        return animation;
    }
}
