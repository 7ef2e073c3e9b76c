/*
 * Tests LeftRightAnimation's render loop. Each renderFrame call advances by a delta, changes the
 * alpha during fade-in and fade-out, and returns one of the bitmaps cached by getScaledFrame for
 * the requested size.
 */
package com.privavel.fitnesseyes.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrameAnimationTest {
    // the left_right frames are 120x80, so at this size each is scaled once and then kept
    private static final int W = 240, H = 160;
    /**
     * Each test gets a new animation, so both tests start from the initial fade-in with alpha 0.
     */
    private final LeftRightAnimation animation = new LeftRightAnimation(RuntimeEnvironment.getApplication());
    private int fadedOut = 0;

    @Test
    public void fadesInThenStepsThroughTheFramesAndWraps() {
        assertShows(0, 1.0);
        assertEquals(127, animation.getAlpha());
        assertShows(2, 1.0);
        assertEquals(255, animation.getAlpha());
        assertShows(3, 0.6);
        assertShows(4, 0.9);
        assertShows(5, 0.4);
        assertShows(5, 0.2);
        assertShows(0, 0.1);
    }

    /**
     * assertSame requires the exact cached bitmap instance for that frame, so a fresh scaled copy
     * would fail.
     */
    private void assertShows(int frame, double delta) {
        Bitmap shown = animation.renderFrame(delta, W, H);
        assertSame(animation.getScaledFrame(frame, W, H), shown);
    }

    @Test
    public void fadeOutHoldsTheFrameThenReportsAndLetsGo() {
        // The 2.0 step reaches full alpha. After pause, the next 1.0 step keeps returning the same
        // bitmap at half alpha without calling the listener.
        animation.setListener(() -> fadedOut++);
        animation.renderFrame(2.0, W, H);
        Bitmap shown = animation.renderFrame(0.6, W, H);
        animation.pause();
        assertSame(shown, animation.renderFrame(1.0, W, H));
        assertEquals(127, animation.getAlpha());
        assertEquals(0, fadedOut);
        // The second 1.0 step reaches alpha 0 and calls the listener once. The held frame is
        // replaced by a different bitmap and recycled.
        Bitmap last = animation.renderFrame(1.0, W, H);
        assertEquals(0, animation.getAlpha());
        assertEquals(1, fadedOut);
        assertNotSame(shown, last);
        assertEquals(true, shown.isRecycled());

        // reset starts a new fade-in, so one 1.0 step gives half alpha, 127, again.
        animation.reset();
        animation.renderFrame(1.0, W, H);
        assertEquals(127, animation.getAlpha());
    }
}
