/*
 * Swipeable pages of links from a string array whose id arrives in the "pager_links" extra;
 * without that extra the screen closes at once. The pager starts on the last page and, once the
 * view has been laid out, scrolls back to the first with animation. The page-change callbacks are
 * present but do nothing.
 */
package com.privavel.fitnesseyes;

import android.os.Bundle;
import android.view.View;

import app.pager.PagerAdapter;
import app.pager.ViewPager;

import com.privavel.fitnesseyes.PagerAdditional.ViewPagerAdapter;
import com.privavel.fitnesseyes.views.BaseScreenActivity;
import com.privavel.fitnesseyes.views.ViewPagerBugFixed;

public class PagerInfoActivity extends BaseScreenActivity implements ViewPager.OnPageChangeListener {

    private ViewPagerBugFixed pager;
    private PagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pager_info_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setupPager();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setupPager(){
        pager = findViewById(R.id.pager);
        // -1 marks a missing extra; return after finish stops the setup code below from reading an
        // invalid resource id.
        int pagerLinksId = getIntent().getIntExtra("pager_links", -1);
        if(pagerLinksId == -1){
            finish();
            return;
        }
        String [] links = getResources().getStringArray(pagerLinksId);
        pagerAdapter = new ViewPagerAdapter(this, links);
        pager.setAdapter(pagerAdapter);
        // Starting on the last page sets up the animated scroll back to page 0 below.
        pager.setCurrentItem(pagerAdapter.getCount() - 1);
        pager.setOnPageChangeListener(this);
        // Up to three pages on each side of the current one are kept alive, so the long scroll
        // back does not rebuild each page as it passes.
        pager.setOffscreenPageLimit(3);

        // post defers the scroll until the queued layout pass has run, when the pager can animate
        // between laid-out pages.
        pager.post(new Runnable() {
            @Override
            public void run() {
                pager.scrollToItem(0, true);
                pager.setSmoothDelay(500);
            }
        });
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
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
