/*
 * Pages through a list of web addresses, one WebView per page. instantiateItem builds the view,
 * loads the address for its position, adds it to the container and returns the view itself as the
 * page key. isViewFromObject matches a view against that key, and destroyItem removes the view and
 * destroys the WebView. The page count is the length of the address array.
 */
package com.privavel.fitnesseyes.PagerAdditional;

import android.content.Context;
import android.os.Build;
import app.pager.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.lang.reflect.Method;

public class ViewPagerAdapter extends PagerAdapter {
	private String[] mArticleAddress;
	private Context mCtx;

	public ViewPagerAdapter(Context context, String[] articleAddress) {
		super();
		mArticleAddress = articleAddress;
		mCtx = context;
	}

	@Override
	public int getCount() {
		return mArticleAddress.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key returned by instantiateItem is the view itself, so a page matches only its own
		// view.
		return view.equals(object);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is taken out of the container before its WebView is destroyed.
		container.removeView((View) object);
		if (object instanceof WebView) {
			((WebView) object).destroy();
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		WebView v = new WebView(mCtx);
		// From API 11 on, the page is drawn with a software layer.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		else {
			try {
			    Method method = View.class.getMethod("setLayerType", int.class, null);
			    method.invoke(View.LAYER_TYPE_SOFTWARE, null);
				v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			} catch (Throwable e) {
			    // do nothing
			}
		}
		// Loads the address stored at this page's position in the array.
		v.loadUrl(mArticleAddress[position]);
		// Inserts the page at child index 0 of the container.
		container.addView(v, 0);
		return v;
	}
}
