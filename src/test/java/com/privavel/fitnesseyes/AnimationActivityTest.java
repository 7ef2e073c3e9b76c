/*
 * Opens AnimationActivity with the intents the main menu really builds for groups 2 and 3, then
 * checks the exercise counter, message texts and icon while stepping forward and back. Activity
 * updates arrive asynchronously, so the checks go through waitUntil, which pumps the main looper;
 * CanvasSurfaceView gives the drawing surface a canvas.
 */
package com.privavel.fitnesseyes;

import static com.privavel.fitnesseyes.CanvasSurfaceView.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CanvasSurfaceView.class)
public class AnimationActivityTest {

    /**
     * Clicks the menu group on a real MainScreenActivity and returns the intent it started, so the
     * extras match what the app sends.
     */
    private static Intent menuIntent(int group) {
        MainScreenActivity menu = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        menu.onGroupClick(menu.findViewById(R.id.menu_list), null, group, 0);
        return shadowOf(menu).getNextStartedActivity();
    }

    private static String text(AnimationActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void playsTheExercisesAndMovesBetweenThem() throws Exception {
        ActivityController<AnimationActivity> controller =
                Robolectric.buildActivity(AnimationActivity.class, menuIntent(2)).setup();
        AnimationActivity activity = controller.get();
        String[] messages = activity.getResources().getStringArray(R.array.animation_messages);
        assertEquals("1/13", text(activity, R.id.anim_num));
        // The first message holds two lines: the first goes to text and the second to
        // text_additional, which is shown.
        waitUntil(() -> text(activity, R.id.text).equals(messages[0].split("\n")[0]));
        assertEquals(messages[0].split("\n")[1], text(activity, R.id.text_additional));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_additional).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.icon).getVisibility());

        activity.nextAnimation(null);
        waitUntil(() -> text(activity, R.id.anim_num).equals("2/13"));
        waitUntil(() -> text(activity, R.id.text).equals(messages[1]));
        // The second message has no line break, so it is shown whole and the extra line is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.text_additional).getVisibility());
        waitUntil(() -> activity.findViewById(R.id.icon).getVisibility() == View.VISIBLE);

        activity.prevAnimation(null);
        waitUntil(() -> text(activity, R.id.anim_num).equals("1/13"));
        // Going back from the first of 13 wraps to 13/13, and going forward from there wraps to
        // 1/13.
        activity.prevAnimation(null);
        waitUntil(() -> text(activity, R.id.anim_num).equals("13/13"));
        waitUntil(() -> text(activity, R.id.text).equals(messages[12].split("\n")[0]));
        activity.nextAnimation(null);
        waitUntil(() -> text(activity, R.id.anim_num).equals("1/13"));
        controller.pause().stop().destroy();
    }

    @Test
    public void secondSetCountsFour() {
        ActivityController<AnimationActivity> controller =
                Robolectric.buildActivity(AnimationActivity.class, menuIntent(3)).setup();
        // Group 3 carries four animation ids, so the counter starts at 1/4.
        assertEquals("1/4", text(controller.get(), R.id.anim_num));
        controller.pause();
    }
}
