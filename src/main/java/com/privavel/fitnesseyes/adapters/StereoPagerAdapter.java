package com.privavel.fitnesseyes.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.privavel.fitnesseyes.PagerAdditional.ViewPagerAdapter;

import java.io.IOException;
import java.io.InputStream;

/**
 * One image page per asset path: pages are counted and removed as in ViewPagerAdapter, and each
 * shows the image at mAssetPaths[position].
 */
public class StereoPagerAdapter extends ViewPagerAdapter {
	private String[] mAssetPaths;
	private Context mCtx;

	public StereoPagerAdapter(Context context, String[] assetPaths) {
		super(context, assetPaths);
		mAssetPaths = assetPaths;
		mCtx = context;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView v = new ImageView(mCtx);
		try (InputStream image = mCtx.getAssets().open(mAssetPaths[position])) {
			v.setImageBitmap(BitmapFactory.decodeStream(image));
		} catch (IOException e) {
			// an unreadable image leaves its page empty
		}
		container.addView(v, 0);
		return v;
	}
}
