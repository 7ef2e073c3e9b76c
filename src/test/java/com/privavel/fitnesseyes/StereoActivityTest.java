/*
 * Robolectric tests for the stereo-image screens: the intro pager of manual pages reached from the
 * main menu, the image viewer, PagerInfoActivity, and the two pager adapters used on their own.
 * Pager scrolling and delayed UI changes only happen as the main looper's clock moves. The tests
 * therefore advance it explicitly with ShadowLooper, and frames also calls computeScroll on each
 * step.
 */
package com.privavel.fitnesseyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.privavel.fitnesseyes.PagerAdditional.ViewPagerAdapter;
import com.privavel.fitnesseyes.adapters.StereoPagerAdapter;
import com.privavel.fitnesseyes.views.ViewPagerBugFixed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StereoActivityTest {

    private static ViewPagerBugFixed pager(android.app.Activity activity) {
        return activity.findViewById(R.id.pager);
    }

    /** Runs the frames that drive the pager's scrolling for the given time. */
    private static void frames(ViewPagerBugFixed pager, int millis) {
        // Each step idles the looper 16 ms and then applies the scroller's position. For 1000 ms
        // the loop runs 63 times, at times 0, 16 and so on up to 992.
        for (int time = 0; time < millis; time += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            pager.computeScroll();
        }
    }

    /**
     * Pages are matched by URL suffix, one-based, so page 2 looks for a URL ending in "_3.html".
     * Every child must be a WebView. The result is null when no child has loaded a matching URL.
     */
    private static String pageUrl(ViewPagerBugFixed pager, int page) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            String url = shadowOf((WebView) pager.getChildAt(i)).getLastLoadedUrl();
            if (url.endsWith("_" + (page + 1) + ".html")) {
                return url;
            }
        }
        return null;
    }

    @Test
    public void introPagesThroughTheManualsAndStartsTheViewer() {
        MainScreenActivity menu = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        // Group position 4 of the main menu starts the stereo intro, whose intent is then used to
        // build it.
        menu.onGroupClick(menu.findViewById(R.id.menu_list), null, 4, 0);
        StereoIntroActivity intro = Robolectric.buildActivity(StereoIntroActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().visible().get();
        // A second of looper time lets the pager create and load its pages.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        String[] links = intro.getResources().getStringArray(R.array.stereo_manuals_links);
        ViewPagerBugFixed pager = pager(intro);
        assertEquals(links.length, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // Child count equal to the link count means every manual page is instantiated at once, not
        // only the visible one.
        assertEquals(links.length, pager.getChildCount());
        assertEquals(links[0], pageUrl(pager, 0));
        assertEquals(links[2], pageUrl(pager, 2));
        // The banner container holds exactly one ad view.
        assertEquals(1, ((FrameLayout) intro.findViewById(R.id.ad_view_container)).getChildCount());

        // startStereo finishes the intro and starts StereoActivity.
        intro.startStereo(null);
        assertTrue(intro.isFinishing());
        assertEquals(StereoActivity.class.getName(),
                shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void viewerSwipesTheImagesAndTapBringsBackTheButton() throws Exception {
        StereoActivity viewer = Robolectric.buildActivity(StereoActivity.class).setup().visible().get();
        ViewPagerBugFixed pager = pager(viewer);
        // The viewer may open on any image, so the test only checks that the settled item is in
        // range.
        frames(pager, 1000);
        int images = viewer.getAssets().list("stereo").length;
        assertEquals(images, pager.getAdapter().getCount());
        int first = pager.getCurrentItem();
        assertTrue(first >= 0 && first < images);

        pager.beginFakeDrag();
        // From item 0 a drag of -200 moves to item 1, and from any other item a drag of +200 moves
        // back one. This keeps the expected item valid at either end.
        pager.fakeDragBy(first == 0 ? -200 : 200);
        pager.endFakeDrag();
        frames(pager, 1000);
        assertEquals(first == 0 ? 1 : first - 1, pager.getCurrentItem());

        View back = viewer.findViewById(R.id.back_button);
        // After two idle seconds the back button has been hidden.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, back.getVisibility());
        long now = SystemClock.uptimeMillis();
        // A down and up at the same point 50 ms apart make a tap. The button is only expected to
        // be visible after another 400 ms of looper time.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, back.getVisibility());

        back.performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void infoPagerShowsTheGivenLinksOrCloses() {
        // The "pager_links" extra carries the resource id of the string array, not the strings
        // themselves.
        Intent links = new Intent(RuntimeEnvironment.getApplication(), PagerInfoActivity.class)
                .putExtra("pager_links", R.array.stereo_manuals_links);
        PagerInfoActivity info = Robolectric.buildActivity(PagerInfoActivity.class, links).setup().visible().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Three pages means the stereo_manuals_links array must hold three entries.
        assertEquals(3, pager(info).getAdapter().getCount());
        assertEquals(0, pager(info).getCurrentItem());
        // The pager marks its current page primary; that destroys no page.
        final int[] destroyed = {0};
        pager(info).setAdapter(new ViewPagerAdapter(info, new String[]{"file:///a.html"}) {
            @Override
            public void destroyItemView(View view, int position, Object object) {
                destroyed[0]++;
            }
        });
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // One child after the swap means the old adapter's pages are gone. The counter stays at 0
        // because the new adapter's only page is its current one.
        assertEquals(1, pager(info).getChildCount());
        assertEquals(0, destroyed[0]);

        // Without the "pager_links" extra, the activity is already finishing when setup returns.
        assertTrue(Robolectric.buildActivity(PagerInfoActivity.class).setup().get().isFinishing());
    }

    @Test
    public void adaptersAddAndRemoveTheirPages() {
        // A standalone pager, not attached to any activity, serves only as the container the
        // adapters add to and remove from.
        ViewPagerBugFixed pager = new ViewPagerBugFixed(RuntimeEnvironment.getApplication());
        ViewPagerAdapter manuals = new ViewPagerAdapter(pager.getContext(), new String[]{"file:///a.html", "file:///b.html"});
        // instantiateItem adds a WebView for position 1 as a child, loads the second URL and
        // returns the view itself as the page object.
        Object page = manuals.instantiateItem(pager, 1);
        assertEquals(pager.getChildAt(0), page);
        assertTrue(manuals.isViewFromObject((View) page, page));
        assertEquals("file:///b.html", shadowOf((WebView) page).getLastLoadedUrl());
        manuals.destroyItem(pager, 1, page);
        assertEquals(0, pager.getChildCount());

        // A missing asset path still yields an ImageView, with a null drawable rather than an
        // exception.
        StereoPagerAdapter images = new StereoPagerAdapter(pager.getContext(), new String[]{"stereo/stereo_1.png", "stereo/missing.png"});
        assertEquals(2, images.getCount());
        ImageView image = (ImageView) images.instantiateItem(pager, 0);
        assertNotNull(image.getDrawable());
        assertNull(((ImageView) images.instantiateItem(pager, 1)).getDrawable());
        assertEquals(2, pager.getChildCount());
        // Destroying item 0 removes only that image, so the missing-image view is left as the
        // single child.
        images.destroyItem(pager, 0, image);
        assertNotEquals(image, pager.getChildAt(0));
        assertEquals(1, pager.getChildCount());
    }
}
