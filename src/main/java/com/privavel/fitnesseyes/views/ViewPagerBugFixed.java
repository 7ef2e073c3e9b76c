package com.privavel.fitnesseyes.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

import app.pager.ViewPager;

/**
 * A pager whose smooth scrolls take a set time: the AndroidX pager picks the duration itself, so
 * setSmoothDelay swaps in a scroller that always takes the given milliseconds.
 */
public class ViewPagerBugFixed extends ViewPager {
    public ViewPagerBugFixed(Context context) {
        super(context);
    }

    public ViewPagerBugFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSmoothDelay(final int delayInMillis) {
        try {
            Field scroller = androidx.viewpager.widget.ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    super.startScroll(startX, startY, dx, dy, delayInMillis);
                }
            });
        } catch (ReflectiveOperationException e) {
            // the pager keeps its own scroll timing
        }
    }
}
