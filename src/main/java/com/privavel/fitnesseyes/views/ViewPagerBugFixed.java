package com.privavel.fitnesseyes.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

import app.pager.ViewPager;

/**
 * A pager whose smooth scrolls take a set time: the AndroidX pager picks the duration itself, so
 * it gets a scroller that takes the time given to setSmoothDelay instead, once one is given.
 */
public class ViewPagerBugFixed extends ViewPager {
    private int smoothDelay = 0;

    public ViewPagerBugFixed(Context context) {
        super(context);
        setScroller();
    }

    public ViewPagerBugFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScroller();
    }

    private void setScroller() {
        try {
            Field scroller = androidx.viewpager.widget.ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    super.startScroll(startX, startY, dx, dy, smoothDelay > 0 ? smoothDelay : duration);
                }
            });
        } catch (ReflectiveOperationException e) {
            // the pager keeps its own scroll timing
        }
    }

    public void setSmoothDelay(int delayInMillis) {
        smoothDelay = delayInMillis;
    }
}
