/*
 * Draws a set of animations onto a SurfaceView from a background thread. Each tick fills the
 * surface white, fetches the active animation's frame at canvas size, and draws it centered
 * horizontally with that animation's alpha. It then posts a hint update to the UI thread.
 * Switching takes two steps. nextAnimation and prevAnimation only set flags, which the render
 * thread consumes by fading out the current animation and preparing the chosen index in
 * anotherAnimation. When that fade ends, onAnimationFinished makes the chosen index active. Call
 * start before stop, since stop joins the thread that start creates.
 */
package com.privavel.fitnesseyes.animations;

import android.content.Context;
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

public class AnimationManager implements Runnable, AnimationFinishedListener {

    private static class HintViewHolder {
        public ImageView image;
        public TextView text;
        public TextView text_additional;
    }

    private volatile boolean isActive;
    private volatile boolean isPaused;
    private Thread animThread;
    private SurfaceHolder mHolder;
    private RelativeLayout mHint;
    private AbstractAnimation[] mAnimations;
    /**
     * Index drawn each tick; it changes only when the outgoing animation finishes fading.
     */
    private volatile int activeAnimation = 0;
    /**
     * Index the user has chosen; it is shown in the counter at once but drawn only after the
     * switch completes.
     */
    private volatile int anotherAnimation = 0;
    private TextView mStateView;
    private Paint mPaint;
    private String[] mMessages;
    /**
     * This field and the other volatile current* fields are written by the render thread and read
     * by updateHint on the UI thread.
     */
    private volatile int currentAlpha;
    private volatile boolean isNextRequired;
    private volatile boolean isPrevRequired;
    private volatile Drawable currentIcon;
    private volatile String currentMessage;
    private volatile boolean currentCanOverflow;
    private SurfaceView sv;
    private Context ctx;

    /**
     * Registers itself as listener on every animation, which the fade-out requires, and loads the
     * hint font from assets.
     */
    public AnimationManager(SurfaceView sv, AbstractAnimation[] animations, String[] messages, TextView stateView, RelativeLayout hint) {
        mHolder = sv.getHolder();
        mAnimations = animations;
        this.mStateView = stateView;
        mMessages = messages;
        mHint = hint;
        ctx = sv.getContext();
        this.sv = sv;
        for (int i = 0; i < mAnimations.length; i++) {
            mAnimations[i].setAnimationFinishedListener(this);
        }
        mPaint = new Paint();
        mPaint.setTypeface(Typeface.createFromAsset(sv.getContext().getAssets(), "fonts/Ubuntu-Regular.ttf"));
    }

    @Override
    public void run() {
        // Resets whichever animation is active so it fades in from alpha 0.
        mAnimations[activeAnimation].prepareToStart();
        long prevTime = System.currentTimeMillis();
        while (isActive) {
            if (!isPaused) {
                Canvas canvas = mHolder.lockCanvas();
                // lockCanvas returns null while the surface is not ready; resetting prevTime in
                // that case keeps the next delta from including the wait.
                if (canvas != null) {
                    // Switches are applied here on the render thread so that prepareToStop and
                    // prepareToStart never interleave with getCurrentFrame.
                    if (isNextRequired) realNextAnimation();
                    if (isPrevRequired) realPrevAnimation();
                    mPaint.setColor(Color.WHITE);
                    canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), mPaint);

                    // Elapsed seconds since the last drawn tick, for example 20 ms gives 0.02.
                    float delta = (System.currentTimeMillis() - prevTime) / 1000.0f;
                    prevTime = System.currentTimeMillis();
                    Bitmap frame = mAnimations[activeAnimation].getCurrentFrame(delta, canvas.getWidth(), canvas.getHeight());

                    mPaint.setAlpha(mAnimations[activeAnimation].getAlpha());
                    currentAlpha = mAnimations[activeAnimation].getAlpha();
                    currentMessage = mMessages[activeAnimation];
                    currentIcon = mAnimations[activeAnimation].getIcon();
                    currentCanOverflow = mAnimations[activeAnimation].canOverflow();

                    // The top offset is half the animation's margin value; bottom gravity puts the
                    // frame's bottom that margin value above the canvas bottom, and any other
                    // gravity, including GRAVITY_CENTER, uses the top offset.
                    int top = mAnimations[activeAnimation].getMargin() / 2;
                    if (mAnimations[activeAnimation].getGravity() == AbstractAnimation.GRAVITY_BOTTOM)
                        top = canvas.getHeight() - frame.getHeight() - mAnimations[activeAnimation].getMargin();

                    // Centers horizontally: a 1000 px frame on a 1080 px canvas sits at 40.
                    int left = (canvas.getWidth() - frame.getWidth()) / 2;
                    canvas.drawBitmap(frame, left, top, mPaint);
                    drawMessage();
                    mHolder.unlockCanvasAndPost(canvas);
                } else {
                    prevTime = System.currentTimeMillis();
                }
            }
            // About 16 ms between ticks, not counting drawing time; an interrupt ends the loop.
            try {
                Thread.sleep(16);
            } catch (InterruptedException e) {
                isActive = false;
            }
        }
    }

    public void start() {
        isActive = true;
        isPaused = false;
        isNextRequired = false;
        isPrevRequired = false;
        animThread = new Thread(this);
        animThread.start();
    }

    /**
     * Keeps retrying join until it returns without interruption, so the render thread has exited
     * when this returns.
     */
    public void stop() {
        isActive = false;
        boolean flag = true;
        while (flag) {
            try {
                animThread.join();
                flag = false;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void pause() {
        isPaused = true;
    }

    public void resume() {
        isPaused = false;
    }

    /**
     * A pending previous request is cancelled rather than followed by a next, so prev then next
     * before a tick leaves the selection unchanged.
     */
    public void nextAnimation() {
        if (isPrevRequired) {
            isPrevRequired = false;
        } else {
            isNextRequired = true;
        }
    }

    public void prevAnimation() {
        if (isNextRequired) {
            isNextRequired = false;
        } else {
            isPrevRequired = true;
        }
    }

    /**
     * Starts the fade-out of the chosen animation and advances the choice with wraparound: with 5
     * animations, index 4 goes to 0.
     */
    private void realNextAnimation() {
        mAnimations[anotherAnimation].prepareToStop();
        isNextRequired = false;
        anotherAnimation = (anotherAnimation + 1 <= mAnimations.length-1) ? anotherAnimation + 1 : 0;
        mAnimations[anotherAnimation].prepareToStart();
        mStateView.post(updateAnimationNumber);
    }

    private void realPrevAnimation() {
        mAnimations[anotherAnimation].prepareToStop();
        isPrevRequired = false;
        // Wraps backward: index 0 goes to length - 1.
        anotherAnimation = (anotherAnimation - 1 >= 0) ? anotherAnimation - 1 : mAnimations.length - 1;
        mAnimations[anotherAnimation].prepareToStart();
        mStateView.post(updateAnimationNumber);
    }

    /**
     * Called on the render thread from getCurrentFrame, so the rest of that tick already reads
     * alpha, icon, message, margin and gravity from the new index.
     */
    @Override
    public void onAnimationFinished() {
        activeAnimation = anotherAnimation;
    }

    /**
     * Shows a one-based counter, for example index 2 of 5 as "3/5".
     */
    private Runnable updateAnimationNumber = new Runnable() {
        @Override
        public void run() {
            mStateView.setText((anotherAnimation + 1) + "/" + mAnimations.length);
        }
    };

    /**
     * Runs on the UI thread; child views are looked up once and cached in the hint's tag, and the
     * hint's alpha follows the animation's alpha.
     */
    private Runnable updateHint = new Runnable() {
        @Override
        public void run() {
            HintViewHolder holder = (HintViewHolder) mHint.getTag();
            if (holder == null) {
                holder = new HintViewHolder();
                holder.image = mHint.findViewById(R.id.icon);
                holder.text = mHint.findViewById(R.id.text);
                holder.text_additional = mHint.findViewById(R.id.text_additional);
                mHint.setTag(holder);
            }
            float alpha = currentAlpha / 255f;
            // Before Honeycomb, View.setAlpha does not exist, so a zero-length AlphaAnimation with
            // fillAfter holds the alpha instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                AlphaAnimation alphaAnim = new AlphaAnimation(alpha, alpha);
                alphaAnim.setDuration(0);
                alphaAnim.setFillAfter(true);
                mHint.startAnimation(alphaAnim);
            } else {
                mHint.setAlpha(alpha);
            }
            if (currentIcon == null) holder.image.setVisibility(View.GONE);
            else {
                holder.image.setImageDrawable(currentIcon);
                holder.image.setVisibility(View.VISIBLE);
            }
            // The first line of the message is the main text and a non-empty second line fills the
            // extra view: "A\nB" shows both, while "A" hides the extra view.
            String[] msg = currentMessage.split("\n");
            holder.text.setText(msg[0]);
            if (msg.length >= 2 && msg[1] != null && !msg[1].equals("")) {
                holder.text_additional.setVisibility(View.VISIBLE);
                holder.text_additional.setText(msg[1]);
            } else {
                holder.text_additional.setVisibility(View.GONE);
            }
            // When the animation cannot overflow, the surface is laid out above the hint view;
            // otherwise passing 0 removes that anchor.
            if (!currentCanOverflow) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) sv.getLayoutParams();
                lp.addRule(RelativeLayout.ABOVE, R.id.hint);
                sv.setLayoutParams(lp);
            } else {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) sv.getLayoutParams();
                lp.addRule(RelativeLayout.ABOVE,0);
                sv.setLayoutParams(lp);
            }
        }
    };

    /**
     * Posted once per drawn tick, so the hint follows each alpha step.
     */
    private void drawMessage() {
        mHint.post(updateHint);
    }
}
