package com.privavel.fitnesseyes.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

/**
 * Base for frame-by-frame exercise animations. Frames are decoded lazily on the first render and
 * fade in over fadeSpeed seconds. A fade-out started by pause ends with the frames being recycled.
 */
public abstract class FrameAnimation {

    private FrameCallback listener;
    private Context context;
    private volatile double elapsed = 0.0;
    private int frameIndex;
    private volatile Bitmap[] frames;
    private boolean bouncing = false;
    private volatile boolean paused = false;
    private float fadeSpeed =  2.0f;
    private volatile int alpha = 0;
    private Drawable icon = null;
    private int cycleCount = 0;

    public FrameAnimation(Context context){
        this.context = context;
        frames = null;
    }

    //fit the bitmap into the target size minus the margin, keeping its aspect ratio
    private Bitmap scaleBitmap(Context context, Bitmap bm, int width, int height){
        int bmWidth = bm.getWidth();
        int bmHeight = bm.getHeight();
        int finalHeight = height - dpToPx(getMargin());
        int finalWidth = width - dpToPx(getMargin());

        // Fits to whichever side is tighter. For example, a 200x400 bitmap into a 300x300 target
        // gets height 300 and width 200*300/400 = 150.
        if((double)bmHeight / (double) bmWidth < (double) finalHeight / (double)finalWidth) {
            finalHeight = (int)Math.floor(bmHeight * ((double)finalWidth / (double)bmWidth));
        }
        else{
            finalWidth = (int)Math.floor(bmWidth * ((double)finalHeight / (double)bmHeight));
        }

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bm, finalWidth, finalHeight, true);

        return new BitmapDrawable(context.getResources(), scaledBitmap).getBitmap();
    }

    /**
     * Decodes every resource id into frames, and loads the icon only when getIconResId is not -1.
     * Runs whenever renderFrame finds frames null, including after recycleFrames.
     */
    private void loadFrames(Context context) {
        //clean up first if necessary
        frames = null;

        int[] resIds = getFrameResIds();

        frames = new Bitmap[resIds.length];

        for(int i = 0; i < resIds.length; i++){
            frames[i] = BitmapFactory.decodeResource(context.getResources(), resIds[i]);
        }

        if(getIconResId() != -1){
            icon = context.getResources().getDrawable(getIconResId());
        }


    }

    private void recycleFrames(){
        //just in case this wasn't ready to go yet when the exercise
        //was terminated, do a null check
        if(frames != null) {
            for (int i = 0; i < frames.length; i++) {
                if (frames[i] != null && !frames[i].isRecycled()) {
                    frames[i].recycle();
                }
                frames[i] = null;
            }
            // With frames null, the next renderFrame call decodes the bitmaps again.
            frames = null;
        }
    }

    /**
     * Maps elapsed time within one frame duration onto 0..frameCount-1, rounded to nearest. For
     * example, duration 3.0 with 6 frames at elapsed 1.5 gives 1.5/3*5+0.5 = 3.
     */
    private int computeFrameIndex(){
        double dur = getFrameDuration();

        if(bouncing){
            dur = getFrameDuration() / 2;
        }

        int index = (int)((getElapsed() / dur) * (getFrameCount() - 1) + 0.5);

        if(index > (getFrameCount() - 1)){
            if(bouncing){
                int overage = (getFrameCount() - 1 - index);
                index = (getFrameCount() - 1) + overage;
            }
            //not bouncing, or bounced and went off the edge again
            else{
                index = getFrameCount() - 1;
            }
        }

        if(index < 0){
            index = 0;
        }

        return index;
    }

    /**
     * Scales by xdpi over DENSITY_DEFAULT (160). For example, 10 dp at xdpi 320 gives 20 px.
     */
    public int dpToPx(int dpValue) {
        return Math.round(dpValue * (context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * delta is in seconds. The returned bitmap stays owned by this animation and may be recycled
     * later. The copy returned at the end of a fade-out is the only exception.
     */
    public Bitmap renderFrame(double delta, int width, int height){
        int newIndex = 0;

        if(frames == null){
            loadFrames(context);
        }

        //first time we're seeing this animation, so start at zero and fade in
        if(alpha < 255 && !paused) {
            elapsed += delta;
            // With fadeSpeed 2.0, an elapsed time of 1.0 gives alpha 127.
            alpha = (int) ((elapsed / (double) fadeSpeed) * 255);
            if (alpha < 255) {
                return getScaledFrame(0, width, height);
            }
            //fully faded in, reset counters
            else {
                alpha = 255;
                elapsed = 0.0;
            }
        }
        //we're in the process of fading out, stay at the current frame
        else if(paused) {
            elapsed += delta;
            alpha = (int) (255.0 - (elapsed / (double) fadeSpeed) * 255);
            if (alpha <= 0) {
                alpha = 0;
                //tell the listener that the fade-out has finished
                listener.onFrameChanged();

                //copy the frame before the bitmaps are recycled
                Bitmap origFrame = getScaledFrame(frameIndex, width, height);
                Bitmap copy = origFrame.copy(origFrame.getConfig(), true);

                recycleFrames();

                return copy;
            }
            else{
                return getScaledFrame(frameIndex, width, height);
            }
        }

        // Once elapsed reaches the frame duration it drops back to 0. The index then returns to
        // frame 0 and a cycle is counted.
        if(elapsed < getFrameDuration()){
            elapsed += delta;
        }
        else{
            elapsed = 0.0;
        }

        newIndex = computeFrameIndex();

        //wrapped back to the first frame, so one cycle is complete
        if(frameIndex > 0 && newIndex == 0){
            cycleCount++;
        }


        frameIndex = newIndex;

        return getScaledFrame(frameIndex, width, height);
    }

    /**
     * pos must be within the loaded frames. The rescaled bitmap replaces the cached one in frames.
     */
    protected Bitmap getScaledFrame(int pos, int width, int height){
        //rescale the frame when it no longer matches the target size
        if(width - dpToPx(getMargin()) != frames[pos].getWidth() || height - dpToPx(getMargin()) != frames[pos].getHeight()){
            Bitmap scaledBitmap = scaleBitmap(context,frames[pos],width,height);
            frames[pos] = scaledBitmap;
        }
        return frames[pos];
    }

    public void setListener(FrameCallback listener){
        this.listener = listener;
    }

    /**
     * AnimationView copies this into showHint. Subclasses returning false get the surface placed
     * above the hint.
     */
    public boolean isLooping(){
        return true;
    }

    //3 aligns the frame to the bottom of the canvas, 0 to the top
    public abstract int getAlignment();

    //returns the current alpha, note that this will change after
    //renderFrame is called
    public int getAlpha(){
        return alpha;
    }

    protected abstract double getFrameDuration();

    protected double getElapsed(){
        return elapsed;
    }

    protected abstract int[] getFrameResIds();
    protected abstract int getFrameCount();

    public Drawable getIcon(){
        return icon;
    }

    public abstract int getIconResId();

    protected int getMargin(){ return 0; }

    /**
     * Called when this animation becomes current, so it fades in again from alpha 0.
     */
    public void reset(){
        elapsed = 0.0;
        alpha = 0;
        paused = false;
        cycleCount = 0;
    }

    /**
     * Starts the fade-out. Repeated calls while already paused do not restart it.
     */
    public void pause(){
        if(!paused) {
            paused = true;
            //reset time and cycle counter at the start of the pause process
            elapsed = 0.0;
            cycleCount = 0;
        }
    }
}
