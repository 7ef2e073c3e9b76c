/*
 * Shows full-screen stereo images from the "stereo" assets folder in a pager, starting on a
 * randomly chosen image. A back button fades out, and a single tap brings it back for a moment.
 * setupPager lists the assets, builds the adapter and feeds the pager's touches to a gesture
 * detector. onResume and TapListener both rely on fadeOutBackButton to hide the button again. If
 * the folder cannot be listed, an error dialog is shown instead.
 */
package com.privavel.fitnesseyes;

import app.pager.PagerAdapter;

import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;

import androidx.core.view.GestureDetectorCompat;

import com.privavel.fitnesseyes.adapters.StereoPagerAdapter;
import com.privavel.fitnesseyes.views.BaseScreenActivity;
import com.privavel.fitnesseyes.views.CustomAlertDialog;
import com.privavel.fitnesseyes.views.ViewPagerBugFixed;

import java.io.IOException;
import java.util.Random;

public class StereoActivity extends BaseScreenActivity {

    private ViewPagerBugFixed pager;
    private PagerAdapter pagerAdapter;
    private Button backButton;

    /**
     * Fades the button to transparent over 2 seconds, then sets it GONE so it no longer takes
     * taps. fillAfter keeps it transparent until the end listener runs.
     */
    private void fadeOutBackButton() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(2000);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                backButton.setVisibility(View.GONE);
                backButton.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Any earlier animation on the button is cleared first, so only this fade drives it.
        backButton.clearAnimation();
        backButton.startAnimation(alphaAnimation);
    }

    private void setupPager() {
        pager = findViewById(R.id.pager);
        backButton = findViewById(R.id.back_button);
        try {
            String[] files = getAssets().list("stereo");
            for (int i = 0; i < files.length; i++) {
                // Prefixed so each entry is a path from the assets root; "a.jpg" becomes
                // "stereo/a.jpg".
                files[i] = "stereo/" + files[i];
            }
            pagerAdapter = new StereoPagerAdapter(this, files);
            pager.setAdapter(pagerAdapter);
            // Starts on the last page, then after layout scrolls smoothly to the random page; post
            // defers the scroll until the pager has been laid out.
            pager.setCurrentItem(pagerAdapter.getCount() - 1);
            pager.setOffscreenPageLimit(3);
            final Random rand = new Random();
            // The index falls in 0 to files.length minus 1; with 12 files it is 0 to 11.
            final int randomIndex = rand.nextInt(files.length);
            pager.post(new Runnable() {
                @Override
                public void run() {
                    pager.scrollToItem(randomIndex, true);
                    pager.setSmoothDelay(500);
                }
            });
            final GestureDetectorCompat gestureDetector = new GestureDetectorCompat(this, new TapListener());
            pager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returns false so the pager still gets every event and swiping keeps working;
                    // the detector only looks for single taps.
                    gestureDetector.onTouchEvent(event);
                    return false;
                }
            });
        } catch (IOException e) {
            CustomAlertDialog dialog = new CustomAlertDialog(this);
            dialog.setTitle(getResources().getString(R.string.error_text_unknown));
            dialog.setMessage(getResources().getString(R.string.error_text_stereo));
            dialog.show();
        }
    }

    /**
     * Takes a View so it can act as a click handler, and behaves like the system back action.
     */
    public void backToMenu(View v) {
        onBackPressed();
    }

    @Override
    public int getBackgroundResource() {
        return -1;
    }
	
	@Override
	public View getBackgroundView() {
		return null;
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.stereo_layout);
        getSupportActionBar().hide();
        setupPager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume the button starts visible, then fades, so it appears briefly when the
        // screen comes back.
        fadeOutBackButton();
    }

    class TapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A button that is GONE fades in from 0, while a visible one starts at full opacity.
            float startAlpha = backButton.getVisibility() == View.VISIBLE ? 1f : 0f;
            // Cleared before the button is shown: clearing a running fade-out fires its end
            // listener, which hides the button.
            backButton.clearAnimation();
            backButton.setVisibility(View.VISIBLE);
            AlphaAnimation alphaAnimation = new AlphaAnimation(startAlpha, 1f);
            alphaAnimation.setDuration(300);
            alphaAnimation.setFillAfter(true);
            backButton.startAnimation(alphaAnimation);
            // Each tap posts its own delayed fade, and earlier posts are not cancelled. After
            // several quick taps, the button fades 2 seconds after the first one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fadeOutBackButton();
                }
            }, 2000);
            return true;
        }
    }
}
