/*
 * Draws each pattern straight onto bitmaps with chosen time steps and checks pixels, so layout and
 * timing are tested without the drawing thread; only the last test starts the thread, to check the
 * end message. NATIVE graphics mode makes canvas drawing produce real pixels, and
 * CanvasSurfaceView gives the shared SurfaceView a canvas.
 */
package com.privavel.fitnesseyes.Patterns;

import static com.privavel.fitnesseyes.CanvasSurfaceView.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceView;

import com.privavel.fitnesseyes.CanvasSurfaceView;
import com.privavel.fitnesseyes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CanvasSurfaceView.class)
public class PatternsTest {
    private final SurfaceView surface = new SurfaceView(RuntimeEnvironment.getApplication());

    /**
     * The checks below treat seconds as a step added to the pattern's elapsed time, not as an
     * absolute time.
     */
    private static Bitmap draw(AbstractPattern pattern, Bitmap frame, float seconds) {
        pattern.draw(new Canvas(frame), seconds);
        return frame;
    }

    /** Width in pixels of what is drawn black. */
    private static int inkWidth(Bitmap frame) {
        // left starts past the last column and right before the first, so a frame with no black
        // pixel gives minus the width.
        int left = frame.getWidth(), right = -1;
        for (int y = 0; y < frame.getHeight(); y++) {
            for (int x = 0; x < frame.getWidth(); x++) {
                if (frame.getPixel(x, y) == Color.BLACK) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
            }
        }
        return right - left + 1;
    }

    @Test
    public void checkerboardSwapsAfterItsDelayInSquareCells() {
        CheckMatesPattern board = new CheckMatesPattern(surface);
        board.setDelay(7);
        // portrait 480x800: four columns of 120 px, six rows starting at y 40
        Bitmap portrait = draw(board, Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888), 0.5f);
        // With delay 7 the colours swap between 0.6 and 0.8 s of accumulated time. Before that,
        // the strip above y 40 is white, column 0 row 0 is white and its neighbours to the right
        // and below are black. Point (420, 700) lies in column 3, row 5 and shares column 0 row
        // 0's colour, since 3 + 5 is even.
        assertEquals(Color.WHITE, portrait.getPixel(60, 20));
        assertEquals(Color.WHITE, portrait.getPixel(60, 100));
        assertEquals(Color.BLACK, portrait.getPixel(180, 100));
        assertEquals(Color.BLACK, portrait.getPixel(60, 220));
        assertEquals(Color.WHITE, portrait.getPixel(420, 700));
        draw(board, portrait, 0.1f);
        assertEquals(Color.WHITE, portrait.getPixel(60, 100));
        draw(board, portrait, 0.2f);
        assertEquals(Color.BLACK, portrait.getPixel(60, 100));
        assertEquals(Color.WHITE, portrait.getPixel(180, 100));
        // landscape 800x480: eight columns of 100 px, four rows starting at y 40
        Bitmap landscape = draw(board, Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888), 0.1f);
        // At 0.9 s, past the swap, column 0 row 0 is black, and column 7 is white in rows 0 and 2,
        // since 7 + 0 and 7 + 2 are odd.
        assertEquals(Color.BLACK, landscape.getPixel(50, 90));
        assertEquals(Color.WHITE, landscape.getPixel(750, 90));
        assertEquals(Color.WHITE, landscape.getPixel(750, 290));
    }

    @Test
    public void centralFixationShrinksPausesGrowsAndPauses() {
        CentralFixationPattern letter = new CentralFixationPattern(surface);
        letter.setDelay(5);
        Bitmap frame = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888);
        // Accumulated times with delay 5: at 0.001 s the letter is full, and at 6.0 it is
        // smallest, holding through 7.9 and 8.1. At 10.1 it is growing, between a third and a half
        // of full; it is full again from 15.1 to 17.2 and shrinking by 18.2.
        int full = inkWidth(draw(letter, frame, 0.001f));
        int smallest = inkWidth(draw(letter, frame, 6f));
        assertTrue(smallest < full / 10);
        assertEquals(smallest, inkWidth(draw(letter, frame, 1.9f)));
        assertEquals(smallest, inkWidth(draw(letter, frame, 0.2f)));
        int growing = inkWidth(draw(letter, frame, 2f));
        assertTrue(growing > full / 3 && growing < full / 2);
        assertEquals(full, inkWidth(draw(letter, frame, 5f)));
        assertEquals(full, inkWidth(draw(letter, frame, 1.9f)));
        assertEquals(full, inkWidth(draw(letter, frame, 0.2f)));
        assertTrue(inkWidth(draw(letter, frame, 1f)) < full);
    }

    private static double secondsToFinish(MovementsPattern dot, int delay) {
        dot.setDelay(delay);
        // mIsWork is set directly so draw runs without starting the thread. The 100000-frame cap,
        // 1600 s at 0.016 s a frame, keeps the loop finite, and slow < 1000 shows the run ended
        // before the cap.
        dot.mIsWork = true;
        Bitmap frame = Bitmap.createBitmap(240, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        int frames = 0;
        while (dot.isWork() && frames < 100000) {
            dot.draw(canvas, 0.016f);
            frames++;
        }
        return frames * 0.016;
    }

    @Test
    public void movementsStartInTheCornerAndEndTheRunFasterAtHigherSpeed() {
        MovementsPattern dot = new MovementsPattern(surface);
        Bitmap frame = draw(dot, Bitmap.createBitmap(240, 400, Bitmap.Config.ARGB_8888), 0.001f);
        int colour = surface.getContext().getResources().getColor(R.color.menu_item_background_pressed);
        assertEquals(colour, frame.getPixel(10, 10));
        assertEquals(Color.WHITE, frame.getPixel(120, 200));

        // Delay 860 gives the faster run of the two, so a larger delay value means a higher speed
        // here.
        double slow = secondsToFinish(new MovementsPattern(surface), 460);
        double fast = secondsToFinish(new MovementsPattern(surface), 860);
        assertTrue(fast < slow);
        assertTrue(slow < 1000);
    }

    @Test
    public void endMessageOnlyWhenTheWorkTimeRunsOut() throws Exception {
        final List<Integer> messages = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        };
        CheckMatesPattern board = new CheckMatesPattern(surface);
        board.setEndHandler(handler);
        board.setWorkTime(200);
        board.start();
        // waitUntil pumps the main looper until a message arrives, and the extra idle catches any
        // second one, so exactly one end message, with what 0, is expected.
        waitUntil(() -> !messages.isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals(1, messages.size());
        assertEquals(0, (int) messages.get(0));

        board.setWorkTime(60000);
        board.start();
        assertTrue(board.isWork());
        // Stopping before the long work time ends must send nothing: after 100 ms and an idle, the
        // count is still one.
        board.stop();
        assertFalse(board.isWork());
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertEquals(1, messages.size());
    }
}
