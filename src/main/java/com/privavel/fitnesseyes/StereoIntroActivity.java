/*
 * Shows an introduction to the stereo images: a pager with one page per entry of a string-array
 * resource, plus a banner ad. startStereo opens the stereo viewer. The pager opens on its last
 * page and, once laid out, scrolls smoothly back to the first.
 */
package com.privavel.fitnesseyes;

import app.pager.PagerAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.privavel.fitnesseyes.PagerAdditional.ViewPagerAdapter;
import com.privavel.fitnesseyes.ads.AdBanner;
import com.privavel.fitnesseyes.views.BaseScreenActivity;
import com.privavel.fitnesseyes.views.ViewPagerBugFixed;

public class StereoIntroActivity extends BaseScreenActivity {

    private ViewPagerBugFixed pager;
    private PagerAdapter pagerAdapter;

    private void setupPager() {
        pager = findViewById(R.id.pager);

        // Each array entry becomes one page of ViewPagerAdapter.
        String[] dataSet = getResources().getStringArray(R.array.stereo_manuals_links);
        pagerAdapter = new ViewPagerAdapter(this, dataSet);
        pager.setAdapter(pagerAdapter);
        // Jumping to the last page and then scrolling to page 0 after layout makes the pager
        // visibly move through its pages on open.
        pager.setCurrentItem(pagerAdapter.getCount() - 1);
        pager.setOffscreenPageLimit(3);
        pager.post(new Runnable() {
            @Override
            public void run() {
                pager.scrollToItem(0, true);
                pager.setSmoothDelay(500);
            }
        });
    }

    /**
     * Finishing after starting StereoActivity means back from the viewer skips this intro.
     */
    public void startStereo(View view) {
        startActivity(new Intent(this, StereoActivity.class));
        finish();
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

        super.onCreate(savedInstanceState);

        setContentView(R.layout.stereo_intro_layout);
        // The banner is initialized, attached to its container and loaded before the pager is set
        // up.
        AdBanner adBanner = new AdBanner();
        adBanner.initializeAds(this);
        String adId = "YOUR_AD_UNIT_ID";
        FrameLayout adViewContainer = this.findViewById(R.id.ad_view_container);
        adBanner.attachAdView(this, adId, adViewContainer);
        adBanner.loadAd(this, this.getWindowManager());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setupPager();
    }
}
