/*
 * Runs a background render thread that draws the selected FrameAnimation onto a SurfaceView about
 * every 16 ms and mirrors its alpha, icon, text and looping flag onto an overlay on the UI thread.
 * Navigation has two stages. requestNext and requestPrev only set flags. The render thread turns
 * them into advanceFrame or retreatFrame, which start the old animation's fade-out and reset the
 * new one. The old animation keeps being drawn through displayedIndex until its fade-out calls
 * onFrameChanged. Fields shared between threads are volatile, and start must precede stop.
 */
package com.privavel.fitnesseyes.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privavel.fitnesseyes.R;

public class AnimationView implements Runnable, FrameCallback {

    private SurfaceHolder holder;
    private SurfaceView surfaceView;
    private Thread thread;
    /**
     * Loop condition of run; cleared by stop or by an interrupt during sleep.
     */
    private volatile boolean running;
    /**
     * While true the loop draws nothing but keeps sleeping.
     */
    private volatile boolean drawingPaused;
    private FrameAnimation[] animations;
    /**
     * Pending navigation flag; the render thread consumes it and resets it.
     */
    private volatile boolean nextRequested;
    private volatile boolean prevRequested;
    /**
     * Index of the animation actually drawn; it lags currentIndex until the outgoing animation
     * finishes fading out.
     */
    private volatile int displayedIndex = 0;
    /**
     * Target index chosen by navigation; the counter label shows this one.
     */
    private volatile int currentIndex = 0;
    private String[] texts;
    private TextView label;
    private RelativeLayout overlayLayout;
    /**
     * Snapshot written by the render thread each frame and read by updateOverlay on the UI thread.
     */
    private volatile int overlayAlpha;
    private volatile Drawable overlayIcon;
    private volatile String currentText;
    private volatile boolean showHint;

    /**
     * Shows a 1-based counter, e.g. currentIndex 2 with 17 animations gives "3/17". It updates as
     * soon as navigation happens, before the fade-out ends.
     */
    private Runnable updateCounter = new Runnable() {
        @Override
        public void run() {
            label.setText((currentIndex + 1) + "/" + animations.length);
        }
    };

    /**
     * Cached child views of the overlay, stored in its tag so findViewById runs only on the first
     * update.
     */
    class OverlayViewHolder{
        public ImageView icon;
        public TextView text;
        public TextView additionalText;
    }

    private Paint paint;

    private Runnable updateOverlay = new Runnable() {
        @Override
        public void run() {
            OverlayViewHolder holder = (OverlayViewHolder)overlayLayout.getTag();
            if(holder == null){
                holder = new OverlayViewHolder();
                holder.icon = overlayLayout.findViewById(R.id.icon);
                holder.text = overlayLayout.findViewById(R.id.text);
                holder.additionalText = overlayLayout.findViewById(R.id.text_additional);
                overlayLayout.setTag(holder);
            }

            // Maps 0..255 to 0..1, e.g. 128 becomes about 0.502.
            float alpha = overlayAlpha / 255.0f;
            // View.setAlpha exists only from Honeycomb on, so older devices hold the alpha with a
            // zero-length AlphaAnimation that stays applied through fillAfter.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                AlphaAnimation anim = new AlphaAnimation(alpha, alpha);
                anim.setDuration(0);
                anim.setFillAfter(true);
                overlayLayout.startAnimation(anim);
            } else {
                overlayLayout.setAlpha(alpha);
            }

            if (overlayIcon == null) {
                holder.icon.setVisibility(View.GONE);
            } else {
                holder.icon.setImageDrawable(overlayIcon);
                holder.icon.setVisibility(View.VISIBLE);
            }

            //first line is the main text, an optional second line is the additional text
            String[] textLines = currentText.split("\n");

            holder.text.setText(textLines[0]);
            // split drops trailing empty strings, so "Title\n" yields one element and hides the
            // additional line.
            if(textLines.length < 2 || textLines[1] == null || textLines[1].equals("")){
                holder.additionalText.setVisibility(View.GONE);
            }
            else{
                holder.additionalText.setVisibility(View.VISIBLE);
                holder.additionalText.setText(textLines[1]);
            }

            RelativeLayout.LayoutParams layoutParams;

            //without the hint flag the surface is placed above the hint line,
            //with it that rule is cleared
            if(!showHint) {
                // The surface's own params object is changed in place and then reassigned so that
                // the layout is recomputed.
                layoutParams = (RelativeLayout.LayoutParams)(surfaceView.getLayoutParams());
                layoutParams.addRule(RelativeLayout.ABOVE, R.id.hint);
            }
            else{
                layoutParams = (RelativeLayout.LayoutParams)(surfaceView.getLayoutParams());
                layoutParams.addRule(RelativeLayout.ABOVE, 0);
            }

            surfaceView.setLayoutParams(layoutParams);
        }
    };

    /**
     * Views may only be touched on the UI thread, so the render thread posts this work there.
     */
    private void postOverlayUpdate(){
        overlayLayout.post(updateOverlay);
    }

    /**
     * Runs on the render thread. Pausing starts the outgoing fade-out. Clearing the flag makes one
     * request move exactly one step. The index wraps, e.g. 16 goes to 0 with 17 animations.
     */
    private void advanceFrame() {
        animations[currentIndex].pause();
        nextRequested = false;
        currentIndex = currentIndex + 1 <= animations.length - 1 ? currentIndex + 1 : 0;
        animations[currentIndex].reset();
        label.post(updateCounter);
    }

    /**
     * Mirror of advanceFrame; the index wraps from 0 to length - 1.
     */
    private void retreatFrame() {
        animations[currentIndex].pause();
        prevRequested = false;
        currentIndex = currentIndex - 1 >= 0 ? currentIndex - 1 : animations.length - 1;
        animations[currentIndex].reset();
        label.post(updateCounter);
    }

    /**
     * Expects texts to be indexed like animations, and texts to be at least as long as animations.
     * Every animation gets this object as its listener so it can report when its fade-out ends.
     */
    public AnimationView(SurfaceView surfaceView, FrameAnimation[] animations, String[] texts, TextView label, RelativeLayout overlayLayout){
        holder = surfaceView.getHolder();
        this.animations = animations;
        this.label = label;
        this.texts = texts;
        this.overlayLayout = overlayLayout;
        surfaceView.getContext();
        this.surfaceView = surfaceView;

        //each animation reports back here when its fade-out has finished
        for(int i = 0; i < this.animations.length; i++){
            this.animations[i].setListener(this);
        }

        paint = new Paint();
        Typeface face = Typeface.createFromAsset(surfaceView.getContext().getAssets(), "fonts/Ubuntu-Regular.ttf");
        paint.setTypeface(face);
    }

    /**
     * Called on the render thread from FrameAnimation.renderFrame once the outgoing alpha reaches
     * 0; from the next frame on, the new target is drawn.
     */
    public void onFrameChanged(){
        displayedIndex = currentIndex;
    }

    /**
     * A pending prev is cancelled instead of queuing a next, so prev followed by next before the
     * thread runs has no net effect.
     */
    public void requestNext(){
        if(prevRequested){
            prevRequested = false;
        }
        else {
            nextRequested = true;
        }
    }

    /**
     * Symmetric to requestNext: a pending next is cancelled first.
     */
    public void requestPrev(){
        if(nextRequested){
            nextRequested = false;
        }
        else {
            prevRequested = true;
        }
    }

    /**
     * Clears stale requests and starts a new render thread on every call.
     */
    public void start(){
        running = true;
        drawingPaused = false;
        nextRequested = false;
        prevRequested = false;
        thread = new Thread(this);
        thread.start();
    }

    /**
     * Blocks the caller until the render thread exits, which happens after at most the current
     * frame and one 16 ms sleep. Interrupts are swallowed and the join is retried. Precondition:
     * start has been called, or thread is null.
     */
    public void stop() {
        running = false;
        boolean retry = true;
        while (retry) {
            try {
                thread.join();
                retry = false;
            } catch (InterruptedException e) {
                // we will try it again and again...
                e.printStackTrace();
            }
        }
    }

    public void run(){
        long lastUpdate;
        float elapsed;
        Bitmap sprite;

        // Makes the displayed animation fade in from alpha 0.
        animations[displayedIndex].reset();

        lastUpdate = System.currentTimeMillis();

        while(running) {

            if(!drawingPaused) {
                // lockCanvas returns null while the surface is not ready.
                Canvas canvas = holder.lockCanvas();

                if(canvas != null) {

                    // Navigation is only handled while a canvas is available, so requests wait
                    // until the surface exists.
                    if(nextRequested){
                        advanceFrame();
                    }

                    if(prevRequested){
                        retreatFrame();
                    }

                    // Paints the whole canvas white each frame so the faded sprite blends over
                    // white.
                    paint.setColor(Color.WHITE);
                    canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);

                    // Frame time in seconds, e.g. a 16 ms sleep plus drawing gives about 0.02.
                    elapsed = (System.currentTimeMillis() - lastUpdate) / 1000f;

                    lastUpdate = System.currentTimeMillis();

                    sprite = animations[displayedIndex].renderFrame(elapsed, canvas.getWidth(), canvas.getHeight());

                    // The sprite is drawn with the animation's current fade alpha.
                    paint.setAlpha(animations[displayedIndex].getAlpha());

                    overlayAlpha = animations[displayedIndex].getAlpha();
                    currentText = texts[displayedIndex];
                    overlayIcon = animations[displayedIndex].getIcon();
                    showHint = animations[displayedIndex].isLooping();

                    //offset from the top by half the margin, unless this is a bottom aligned animation
                    int topOffset = animations[displayedIndex].getMargin() / 2;

                    if(animations[displayedIndex].getAlignment() == 3){
                        // Bottom alignment leaves getMargin pixels below the sprite.
                        topOffset = canvas.getHeight() - sprite.getHeight() - animations[displayedIndex].getMargin();
                    }

                    // Centers horizontally using integer division, e.g. canvas 1080 and sprite 800
                    // give x 140. A top-aligned sprite with margin 10 gets y 5.
                    canvas.drawBitmap(sprite, (canvas.getWidth() - sprite.getWidth()) / 2, topOffset, paint);


                    // Posted on every drawn frame, so the overlay follows the fade smoothly.
                    postOverlayUpdate();

                    holder.unlockCanvasAndPost(canvas);
                } else {
                    // Resetting the timestamp while the surface is missing keeps the first frame
                    // after it returns from getting a large elapsed jump.
                    lastUpdate = System.currentTimeMillis();
                }
            }

            try {
                // Caps the loop at roughly 60 iterations per second.
                Thread.sleep(16);
            } catch (InterruptedException e) {
                // An interrupt ends the loop, as stop does.
                running = false;
            }

        }
    }
}
