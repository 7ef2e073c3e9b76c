/*
 * Lets this package's PagerAdapter drive the AndroidX pager. setAdapter wraps the adapter in an
 * anonymous AndroidX adapter whose eleven overridden callbacks each pass their arguments through
 * unchanged and return the wrapped adapter's result. As a result, page counts, page creation and
 * removal, state saving and page widths are all answered by the given adapter. scrollToItem is a
 * plain alias for setCurrentItem.
 */
package app.pager;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The AndroidX pager, fed by this package's own PagerAdapter: setAdapter hands the adapter on to
 * the AndroidX one, which does the paging and swiping.
 */
public class ViewPager extends androidx.viewpager.widget.ViewPager {
    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This is an overload, not an override, since the parameter is this package's PagerAdapter;
     * each call builds a new wrapper, so a later call replaces the earlier adapter entirely.
     */
    public void setAdapter(final PagerAdapter adapter) {
        // This resolves to the inherited AndroidX setAdapter because the argument is an AndroidX
        // adapter, so the call does not recurse.
        setAdapter(new androidx.viewpager.widget.PagerAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return adapter.isViewFromObject(view, object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The returned object is the page key that AndroidX later hands back to
                // isViewFromObject, destroyItem, getItemPosition and setPrimaryItem.
                return adapter.instantiateItem(container, position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                adapter.destroyItem(container, position, object);
            }

            @Override
            public int getItemPosition(Object object) {
                return adapter.getItemPosition(object);
            }

            @Override
            public void startUpdate(ViewGroup container) {
                adapter.startUpdate(container);
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                adapter.setPrimaryItem(container, position, object);
            }

            @Override
            public void finishUpdate(ViewGroup container) {
                adapter.finishUpdate(container);
            }

            @Override
            public Parcelable saveState() {
                return adapter.saveState();
            }

            @Override
            public void restoreState(Parcelable state, ClassLoader loader) {
                adapter.restoreState(state, loader);
            }

            @Override
            public float getPageWidth(int position) {
                return adapter.getPageWidth(position);
            }
        });
    }

    public void scrollToItem(int item, boolean smoothScroll) {
        setCurrentItem(item, smoothScroll);
    }
}
