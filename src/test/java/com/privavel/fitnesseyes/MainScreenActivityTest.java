/*
 * Drives MainScreenActivity's expandable menu through onGroupClick and onChildClick and reads each
 * started intent from Robolectric's shadow. Groups 0 to 4 each start a screen; group 5 starts
 * nothing, and its four children start the trainer intro or the media player. The back-press
 * checks cover exit on a quick second press and no exit when the presses are far apart.
 */
package com.privavel.fitnesseyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainScreenActivityTest {

    @Test
    public void menuOpensEachScreenAndBackTwiceExits() {
        ActivityController<MainScreenActivity> controller = Robolectric.buildActivity(MainScreenActivity.class).setup();
        MainScreenActivity activity = controller.get();
        ExpandableListView menu = activity.findViewById(R.id.menu_list);
        assertEquals(6, menu.getExpandableListAdapter().getGroupCount());
        assertEquals(4, menu.getExpandableListAdapter().getChildrenCount(5));
        assertNotNull(activity.findViewById(R.id.background).getBackground());

        // Indexed by group number; groups 2 and 3 open the same activity and differ only in their
        // extras.
        Class<?>[] groupScreens = {SetAlarmActivity.class, CheckEyesActivity.class, AnimationActivity.class,
                AnimationActivity.class, StereoIntroActivity.class};
        for (int group = 0; group < groupScreens.length; group++) {
            activity.onGroupClick(menu, null, group, 0);
            // getNextStartedActivity removes the intent it returns, so each read sees only the
            // intent from the click just made, and the null after group 5 shows that click started
            // nothing.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(groupScreens[group].getName(), next.getComponent().getClassName());
            if (group == 2) {
                // Group 2 lists animations 0 to 12 with animation_messages; group 3 lists 13 to 16
                // with animation_messages2.
                assertTrue(Arrays.equals(new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12}, next.getIntArrayExtra("anim_list")));
                assertEquals(R.array.animation_messages, next.getIntExtra("mess_arr", 0));
            }
            if (group == 3) {
                assertTrue(Arrays.equals(new int[]{13, 14, 15, 16}, next.getIntArrayExtra("anim_list")));
                assertEquals(R.array.animation_messages2, next.getIntExtra("mess_arr", 0));
            }
        }
        activity.onGroupClick(menu, null, 5, 0);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        int[] introTexts = {R.string.excersize_intro_checkmate, R.string.excersize_intro_centering, R.string.excersize_intro_movements};
        for (int child = 0; child < 3; child++) {
            activity.onChildClick(menu, null, 5, child, 0);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(IntroAndStartActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(child, next.getIntExtra("patern_number", -1));
            assertEquals(activity.getString(introTexts[child]), next.getStringExtra("intro"));
            // Only the third trainer gets a work time, 300; the others carry none, so the -1
            // default comes back.
            assertEquals(child == 2 ? 300L : -1L, next.getLongExtra("patern_work_time", -1L));
        }
        activity.onChildClick(menu, null, 5, 3, 0);
        assertEquals(MediaPlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The first press only shows the back_again_exit toast; a second press straight after
        // finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.back_again_exit), ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backPressesMoreThanTwoSecondsApartDoNotExit() {
        MainScreenActivity activity = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        activity.onBackPressed();
        // Moves the main looper clock on by 2100 ms, past the two seconds the test name allows, so
        // the second press counts as a first one again.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }
}
