/*
 * Plays a looping sequence of frame bitmaps that fades in and out, and scales each frame to the
 * drawing area when it is needed. Subclasses supply the resource ids, frame count, cycle length,
 * icon id and gravity. A caller invokes getCurrentFrame once per tick with the elapsed seconds and
 * the canvas size. That call loads the bitmaps lazily, raises alpha from 0 to 255 over
 * fadeTimeInSeconds, then picks frames by the time elapsed. After prepareToStop, alpha falls back
 * to 0 over the same time, the listener set through setAnimationFinishedListener is called, and
 * the bitmaps are recycled, so the next run reloads them.
 */
package com.privavel.fitnesseyes.animations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

public abstract class AbstractAnimation {

    public static final int GRAVITY_TOP = 0;
    public static final int GRAVITY_CENTER = 1;
    public static final int GRAVITY_BOTTOM = 3;
    /**
     * Decoded frames indexed by frame number; null before the first frame is requested and again
     * after a fade-out clears memory, and entries are replaced by scaled copies in getImage.
     */
    private volatile Bitmap[] image;
    /**
     * Seconds elapsed in the current phase (fade-in, fade-out or one cycle); each phase change
     * sets it back to 0.
     */
    private volatile double currentAnimationTime = 0;
    /**
     * When true, getFrameNumber plays the frames forward in the first half of the cycle and
     * backward in the second half.
     */
    private boolean thereAndBack = false;
    private volatile boolean isStopRequested = false;
    private float fadeTimeInSeconds = 2;

    private volatile int currentAlpha = 0;
    private Drawable icon = null;
    private Context ctx;
    /**
     * Counts completed cycles: it rises whenever the frame index wraps from above 0 back to 0.
     */
    private int repeats = 0;
    /**
     * Last frame shown; the fade-out keeps drawing this frame instead of advancing.
     */
    private int prevImageNum;
    private AnimationFinishedListener listener;

    public AbstractAnimation(Context ctx) {
        this.ctx = ctx;
        image = null;
    }

    public Bitmap getCurrentFrame(double dTimeInSeconds, int canvasWidth, int canvasHeight) {
        if (image == null) loadImages(ctx);
        Bitmap dst = null;
        // Fade-in: with a 2 s fade, after 1 s alpha is (int)(255 * 0.5) = 127 and frame 0 is
        // shown; when alpha reaches 255 the time resets so cycling starts at 0.
        if (currentAlpha < 255 && !isStopRequested) {
            currentAnimationTime += dTimeInSeconds;
            currentAlpha = (int) (255.0 * (currentAnimationTime / fadeTimeInSeconds));
            if (currentAlpha < 255) return getImage(0, canvasWidth, canvasHeight);
            currentAlpha = 255;
            currentAnimationTime = 0;
        } else if (isStopRequested) {
            currentAnimationTime += dTimeInSeconds;
            currentAlpha = (int) (255.0 - 255.0 * (currentAnimationTime / fadeTimeInSeconds));
            if (currentAlpha <= 0) {
                currentAlpha = 0;
                // The listener runs before the bitmaps are recycled; AnimationManager uses it to
                // switch its active index.
                listener.onAnimationFinished();
                // the last frame is copied because the loaded bitmaps are recycled below
                dst = getImage(prevImageNum, canvasWidth, canvasHeight).copy(getImage(prevImageNum, canvasWidth, canvasHeight).getConfig(), true);
                clearMemory();
                return dst;
            } else {
                return getImage(prevImageNum, canvasWidth, canvasHeight);
            }
        }
        // The tick that reaches the cycle duration restarts the time at 0 without adding its
        // delta.
        if (currentAnimationTime < getAnimationDuration()) currentAnimationTime += dTimeInSeconds;
        else currentAnimationTime = 0;
        int currentImageNum = getFrameNumber();
        if (prevImageNum > 0 && currentImageNum == 0) repeats++;
        prevImageNum = currentImageNum;
        return getImage(prevImageNum, canvasWidth, canvasHeight);
    }

    /**
     * Decodes the ids in array order; the icon is loaded only when getIconId is not -1, otherwise
     * it stays null.
     */
    private void loadImages(Context ctx) {
        image = null;
        int[] ids = getDrawableIds();
        image = new Bitmap[ids.length];
        for (int i = 0; i < ids.length; i++)
            image[i] = BitmapFactory.decodeResource(ctx.getResources(), ids[i]);
        if (getIconId() != -1) icon = ctx.getResources().getDrawable(getIconId());
    }

    /**
     * Recycles each bitmap and drops the array, so the next getCurrentFrame call decodes
     * everything again.
     */
    private void clearMemory() {
        if (image != null) {
            for (int i = 0; i < image.length; i++) {
                if (image[i] != null && !image[i].isRecycled()) image[i].recycle();
                image[i] = null;
            }
            image = null;
        }
    }

    /**
     * Maps time to a rounded index: 4 frames over 4 s at t = 2 gives 2/4*3 = 1.5, rounded to 2;
     * with thereAndBack the half-cycle is 2 s, so t = 3 gives 4.5, rounded to 5, folded back to 3
     * + (3 - 5) = 1.
     */
    private int getFrameNumber() {
        double oneSideDuration = getAnimationDuration();
        if (thereAndBack) oneSideDuration = getAnimationDuration() / 2.0;
        double frameNumberD = getCurrentAnimTime() / oneSideDuration;
        frameNumberD = frameNumberD * (getFramesCount() - 1);
        int frameNumber = (int) (frameNumberD + 0.5);
        if (frameNumber > getFramesCount() - 1) {
            if (thereAndBack)
                frameNumber = getFramesCount() - 1 + (getFramesCount() - 1 - frameNumber);
            else frameNumber = getFramesCount() - 1;
        }
        if (frameNumber < 0) frameNumber = 0;
        return frameNumber;
    }

    /**
     * When the stored frame's size differs from the canvas size minus the margin in pixels, the
     * stored frame is replaced with a scaled copy.
     */
    protected Bitmap getImage(int num, int width, int height) {

        if (width - dpToPx(getMargin()) != image[num].getWidth() || height - dpToPx(getMargin()) != image[num].getHeight()) {
            Bitmap b = getNewBitmap(ctx, image[num], width, height);
            image[num] = b;
        }
        return image[num];
    }

    protected double getCurrentAnimTime() {
        return currentAnimationTime;
    }

    /**
     * Both preferred sizes read frame 0, so the images must already be loaded.
     */
    public int getPrefferedWidth() {
        return image[0].getWidth();
    }

    public int getPrefferedHeight() {
        return image[0].getHeight();
    }

    public void setThereAndBack(boolean thereAndBack) {
        this.thereAndBack = thereAndBack;
    }

    abstract protected int[] getDrawableIds();

    abstract protected int getFramesCount();

    abstract protected double getAnimationDuration();

    public abstract int getIconId();

    public abstract int getGravity();

    public void prepareToStart() {
        currentAnimationTime = 0;
        currentAlpha = 0;
        isStopRequested = false;
        repeats = 0;
    }

    /**
     * The guard keeps repeated calls from restarting a fade-out already under way.
     */
    public void prepareToStop() {
        if (!isStopRequested) {
            isStopRequested = true;
            currentAnimationTime = 0;
            repeats = 0;
        }
    }

    public void setAnimationFinishedListener(AnimationFinishedListener listener) {
        this.listener = listener;
    }

    public int getAlpha() {
        return currentAlpha;
    }

    /**
     * Fits the bitmap inside the target while keeping its aspect ratio: a 200x100 bitmap into
     * 400x400 has ratio 0.5 < 1, so the width becomes 400 and the height floor(100 * 2) = 200.
     */
    private Bitmap getNewBitmap(Context ctx, Bitmap image, int width, int height) {
        int bwidth = image.getWidth();
        int bheight = image.getHeight();
        int swidth = width - dpToPx(getMargin());
        int sheight = height - dpToPx(getMargin());
        int new_width;
        int new_height;
        if ((double) bheight / (double) bwidth < (double) sheight / (double) swidth) {
            new_width = swidth;
            new_height = (int) Math.floor((double) bheight * ((double) new_width / (double) bwidth));
        } else {
            new_height = sheight;
            new_width = (int) Math.floor((double) bwidth * ((double) new_height / (double) bheight));
        }
        Bitmap newbitMap = Bitmap.createScaledBitmap(image, new_width, new_height, true);
        return new BitmapDrawable(ctx.getResources(), newbitMap).getBitmap();
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getRepeats() {
        return repeats;
    }

    protected int getMargin() {
        return 0;
    }

    /**
     * Converts using the horizontal dpi over the 160 dpi baseline: 10 dp at an xdpi of 320 gives
     * 20 px.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * AnimationManager keeps the surface above the hint view when this returns false.
     */
    public boolean canOverflow() {
        return true;
    }
}
