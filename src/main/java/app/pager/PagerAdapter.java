/*
 * Abstract base for page adapters. Subclasses supply the page count, create and destroy page
 * objects, and say which view belongs to which object. The ViewGroup-typed update and primary-item
 * hooks forward to deprecated View-typed hooks that do nothing by default, so a subclass may
 * override either form. State saving is a no-op pair by default.
 */
package app.pager;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    void registerDataSetObserver(DataSetObserver observer) {
        synchronized (this) {
        }
    }

    @Deprecated
    public void startUpdateView(View view) {
    }

    /**
     * Forwarding keeps subclasses that override only the old View form working; finishUpdate does
     * the same for finishUpdateView.
     */
    public void startUpdate(ViewGroup view) {
        startUpdateView(view);
    }

    public abstract int getCount();

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    @Deprecated
    public void destroyItemView(View view, int position, Object object) {
    }

    @Deprecated
    public void setPrimaryItemView(View view, int position, Object object) {
    }

    /**
     * The default forwards to the deprecated setPrimaryItemView hook, which does nothing unless it
     * is overridden.
     */
    public void setPrimaryItem(ViewGroup viewGroup, int position, Object object) {
        setPrimaryItemView(viewGroup, position, object);
    }

    public abstract Object instantiateItem(ViewGroup container, int position);

    /**
     * Subclasses that never override this report the same value, -1, for every object.
     */
    public int getItemPosition(Object object) {
        return -1;
    }

    @Deprecated
    public void finishUpdateView(View view) {
    }

    public void finishUpdate(ViewGroup view) {
        finishUpdateView(view);
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * A null result means the adapter has no state to save; restoreState matches it by ignoring
     * whatever it is given.
     */
    public Parcelable saveState() {
        return null;
    }

    /**
     * Same width factor for every position unless overridden.
     */
    public float getPageWidth(int position) {
        return 1.0f;
    }

    public PagerAdapter() {
        new DataSetObservable();
    }

    public abstract boolean isViewFromObject(View view, Object object);
}
