/*
 * Robolectric tests for the main menu's web, text, options-menu and video screens. Each test
 * starts from a MainScreenActivity built in a field initializer. It triggers a menu entry, then
 * builds the next activity from the intent Robolectric recorded through getNextStartedActivity,
 * checking what that screen loads or shows.
 */
package com.privavel.fitnesseyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import com.privavel.fitnesseyes.views.ScalableVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class WebAndVideoScreensTest {
    /**
     * JUnit creates a new test instance per test, so each test gets its own freshly set-up menu
     * activity.
     */
    private final MainScreenActivity menu = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
    private final ExpandableListView menuList = menu.findViewById(R.id.menu_list);

    private static String loaded(WebView page) {
        return shadowOf(page).getLastLoadedUrl();
    }

    @Test
    public void eyeCheckLoadsItsPageUnderTheBanner() {
        // Group position 1 starts CheckEyesActivity. Its web view loads the URL held in the
        // checkEyes string.
        menu.onGroupClick(menuList, null, 1, 0);
        CheckEyesActivity check = Robolectric.buildActivity(CheckEyesActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        assertEquals(check.getString(R.string.checkEyes), loaded(check.findViewById(R.id.check_eyes_intro)));
        assertEquals(1, ((FrameLayout) check.findViewById(R.id.ad_view_container_check_eyes)).getChildCount());
    }

    @Test
    public void optionsMenuOpensAboutRateAndHome() {
        RoboMenu options = new RoboMenu(menu);
        menu.onCreateOptionsMenu(options);
        // The inflated options menu has three items.
        assertEquals(3, options.size());

        menu.onOptionsItemSelected(options.findItem(R.id.about_program));
        Intent about = shadowOf(menu).getNextStartedActivity();
        // The About item starts TextActivity with the about_app string in "Text_file", and that
        // screen loads it as a URL.
        assertEquals(menu.getString(R.string.about_app), about.getStringExtra("Text_file"));
        TextActivity text = Robolectric.buildActivity(TextActivity.class, about).setup().get();
        assertEquals(menu.getString(R.string.about_app), loaded(text.findViewById(R.id.text)));

        menu.onOptionsItemSelected(options.findItem(R.id.rate_app));
        // Rate starts an intent for the store's details page of this package.
        assertEquals("market://details?id=com.privavel.fitnesseyes",
                shadowOf(menu).getNextStartedActivity().getDataString());
        // With activity checking on, starting an intent that no activity resolves throws, so the
        // second Rate click falls back to a toast. The toast text begins with a space.
        shadowOf(menu.getApplication()).checkActivities(true);
        menu.onOptionsItemSelected(options.findItem(R.id.rate_app));
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());

        // The inflated menu has no home item, so one with android.R.id.home is added. Selecting it
        // starts MainScreenActivity.
        menu.onOptionsItemSelected(options.add(0, android.R.id.home, 0, "up"));
        assertEquals(MainScreenActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        // The menu key is consumed on key up.
        assertTrue(menu.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU)));
    }

    @Test
    public void textScreenShowsHtmlOrAnErrorLine() {
        // When "Text_content" is present, it is loaded as HTML data and "Text_file" is not used
        // for the page.
        Intent html = new Intent(menu, TextActivity.class).putExtra("Text_content", "<b>hi</b>").putExtra("Text_file", "x");
        WebView page = Robolectric.buildActivity(TextActivity.class, html).setup().get().findViewById(R.id.text);
        assertEquals("<b>hi</b>", shadowOf(page).getLastLoadData().data);
        // With neither extra, the page shows a fixed error line as its data.
        page = Robolectric.buildActivity(TextActivity.class).setup().get().findViewById(R.id.text);
        assertEquals("ERROR. Text not defined", shadowOf(page).getLastLoadData().data);
    }

    @Test
    public void videoPlaysAfterTheIntroThenShowsTheClosingText() {
        // Child 3 of group 5 starts MediaPlayerActivity. The video stays hidden until
        // startStimulation hides the intro.
        menu.onChildClick(menuList, null, 5, 3, 0);
        MediaPlayerActivity player = Robolectric.buildActivity(MediaPlayerActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        ScalableVideoView video = player.findViewById(R.id.geoloc_anim);
        assertEquals(View.GONE, video.getVisibility());

        player.startStimulation(null);
        assertEquals(View.GONE, player.findViewById(R.id.intro).getVisibility());
        assertEquals(View.VISIBLE, video.getVisibility());
        ShadowVideoView shadow = shadowOf(video);
        // The video URI is built from the package name and the raw resource id.
        assertEquals("android.resource://com.privavel.fitnesseyes/" + R.raw.eye_exercise, shadow.getVideoURIString());

        // The shadow video view never prepares or completes on its own, so its listeners are
        // called by hand. Preparing starts playback, and completion swaps the video for the
        // closing text.
        shadow.getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        shadow.getOnCompletionListener().onCompletion(null);
        assertEquals(View.GONE, video.getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.after_text).getVisibility());
        player.backPressed(null);
        assertTrue(player.isFinishing());
    }
}
