/*
 * Follows the real path from the menu through IntroAndStartActivity to PatternsActivity, using the
 * intents each screen starts. It checks the work times, the speed bar's mapping to the pattern
 * delay, the end screen, and that pause and resume stop and restart the pattern. The running
 * pattern is read from the private patternController field by reflection, so renaming that field
 * breaks these tests.
 */
package com.privavel.fitnesseyes;

import static com.privavel.fitnesseyes.CanvasSurfaceView.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.privavel.fitnesseyes.Patterns.AbstractPattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CanvasSurfaceView.class)
public class PatternsActivityTest {

    private static AbstractPattern pattern(PatternsActivity activity) throws Exception {
        Field field = PatternsActivity.class.getDeclaredField("patternController");
        field.setAccessible(true);
        return (AbstractPattern) field.get(activity);
    }

    /**
     * Clicks the trainer's child entry on the menu and checks that the intro shows the intro
     * extra. It then presses go, which must finish the intro, and returns the intent the intro
     * started.
     */
    private static Intent patternIntent(int child) {
        MainScreenActivity menu = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        menu.onChildClick(menu.findViewById(R.id.menu_list), null, 5, child, 0);
        IntroAndStartActivity intro = Robolectric.buildActivity(IntroAndStartActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        assertEquals(intro.getIntent().getStringExtra("intro"),
                ((TextView) intro.findViewById(R.id.intro_text)).getText().toString());
        intro.findViewById(R.id.go_button).performClick();
        assertTrue(intro.isFinishing());
        return shadowOf(intro).getNextStartedActivity();
    }

    @Test
    public void introStartsEachTrainerWithItsWorkTime() {
        // Children 0 and 1 leave the menu with no work time, yet the intro passes 60 for them;
        // child 2 keeps its 300.
        long[] workTimes = {60, 60, 300};
        for (int child = 0; child < 3; child++) {
            Intent pattern = patternIntent(child);
            assertEquals(PatternsActivity.class.getName(), pattern.getComponent().getClassName());
            assertEquals(child, pattern.getIntExtra("patern_number", -1));
            assertEquals(workTimes[child], pattern.getLongExtra("patern_work_time", -1));
        }
    }

    @Test
    public void runsForItsWorkTimeThenShowsTheEnd() throws Exception {
        // A work time of 1 makes the run end within the test's wait.
        Intent intent = patternIntent(0).putExtra("patern_work_time", 1L);
        PatternsActivity activity = Robolectric.buildActivity(PatternsActivity.class, intent).setup().get();
        AbstractPattern pattern = pattern(activity);
        SeekBar speed = activity.findViewById(R.id.speed_bar);
        assertTrue(pattern.isWork());
        // The bar runs from 0 to 26 and the delay is 28 minus the progress: the starting progress
        // of 21 means delay 7, 26 gives 2, and 0 gives 28.
        assertEquals(28 - 2, speed.getMax());
        assertEquals(28 - 7, speed.getProgress());
        speed.setProgress(26);
        assertEquals(2, pattern.getDelay());
        speed.setProgress(0);
        assertEquals(28, pattern.getDelay());

        // Once the run ends, the surface and speed bar are GONE, and fake_frame keeps a drawable
        // but stays INVISIBLE. The back button is shown and returns to the main screen.
        waitUntil(() -> activity.findViewById(R.id.done_text).getVisibility() == View.VISIBLE);
        assertNotNull(((ImageView) activity.findViewById(R.id.fake_frame)).getDrawable());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.fake_frame).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.surface_view).getVisibility());
        assertEquals(View.GONE, speed.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.back_button).getVisibility());
        activity.findViewById(R.id.back_button).performClick();
        assertEquals(MainScreenActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pauseStopsAndResumeRestarts() throws Exception {
        // Child 2 has 300 as its work time, so the pattern is still running through these pause
        // and resume steps.
        ActivityController<PatternsActivity> controller =
                Robolectric.buildActivity(PatternsActivity.class, patternIntent(2)).setup();
        AbstractPattern pattern = pattern(controller.get());
        assertTrue(pattern.isWork());
        controller.pause();
        assertFalse(pattern.isWork());
        controller.resume();
        assertTrue(pattern.isWork());
        controller.pause();
    }
}
