/*
 * Base activity that fills a subclass-chosen view with a subclass-chosen image, scaled to cover
 * the screen and cropped to it, on every onStart. It also shares one options menu among
 * subclasses: about opens TextActivity, rate opens a store page, and the hardware menu key opens
 * the settings item. The menu key works only after onCreateOptionsMenu has stored the menu.
 */
package com.privavel.fitnesseyes.views;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.privavel.fitnesseyes.R;
import com.privavel.fitnesseyes.TextActivity;

public abstract class BgImageActivity extends AppCompatActivity {
	private Menu optionsMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so the bitmap is decoded and scaled again each time the activity
		// becomes visible.
		setBackground(getBackgroundLayout(), getBackgroundResouce());
	}

	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	protected void setBackground(View bgLayout, int drawableResource) {
		// A null view or a resource id of -1 means no background is set at all.
		if (bgLayout != null
				&& drawableResource != -1) {
			int currentApi = Build.VERSION.SDK_INT;

			Bitmap background = BitmapFactory.decodeResource(getResources(),
					drawableResource);

			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			// getSize exists only from HONEYCOMB_MR2; older devices fall back to the deprecated
			// getWidth and getHeight.
			if (currentApi >= Build.VERSION_CODES.HONEYCOMB_MR2) {
				display.getSize(size);
			} else {
				size.x = display.getWidth();
				size.y = display.getHeight();
			}

			int bwidth = background.getWidth();
			int bheight = background.getHeight();
			int swidth = size.x;
			int sheight = size.y;

			int new_width, new_height;
			// Scales so the image covers the screen in both dimensions. If the image is relatively
			// taller, it fits the width: 1000x2000 on 1080x1920 gives 1080x2160. Otherwise it fits
			// the height: 2000x1000 gives 3840x1920. The ratio test keeps the scaled size at least
			// the screen size, so the crop fits.
			if ((double) bheight / (double) bwidth > (double) sheight
					/ (double) swidth) {
				new_width = swidth;
				double scale = (double) new_width / (double) bwidth;
				new_height = (int) Math.floor((double) bheight * scale);
			} else {
				new_height = sheight;
				double scale = (double) new_height / (double) bheight;
				new_width = (int) Math.floor((double) bwidth * scale);
			}

			Bitmap newbitMap = Bitmap.createScaledBitmap(background, new_width,
					new_height, true);

			// Crop to screen size, keeping the right-hand part of the image
			BitmapDrawable drawableBackground = new BitmapDrawable(
					getResources(), Bitmap.createBitmap(newbitMap,
							new_width - swidth, 0, swidth, sheight));

			// setBackground exists only from JELLY_BEAN; older devices use the deprecated
			// setBackgroundDrawable.
			if (currentApi >= Build.VERSION_CODES.JELLY_BEAN) {
				bgLayout.setBackground(drawableBackground);
			} else {
				bgLayout.setBackgroundDrawable(drawableBackground);
			}
		}
	}

	@Override
	public boolean onKeyUp(int keycode, KeyEvent e) {
		switch (keycode) {
		case KeyEvent.KEYCODE_MENU:
			// The menu key is consumed (true) even when the action bar is hidden; it just does
			// nothing then.
			if (getSupportActionBar().isShowing()) {
				openMenu();
			}
			return true;
		}
		return super.onKeyUp(keycode, e);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_loading, menu);
		// Kept for openMenu, which is a no-op until this has run.
		optionsMenu = menu;
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			onBackPressed();
			return true;
		// Passes the about_app string text itself, not a file name, under the "Text_file" key,
		// along with the menu title.
		case R.id.about_program:
			Intent intent = new Intent(this, TextActivity.class);
			String text = getResources().getString(R.string.about_app);
			intent.putExtra("Text_file", text);
			intent.putExtra("title", item.getTitle());
			startActivity(intent);
			break;
		case R.id.rate_app:
			// Control falls through to default and breaks, then reaches the super call below.
			rateApp();
		default:
			break;
		}
		// The settings item is consumed here without further action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	protected void openMenu() {
		if (optionsMenu != null) {
			// Opens the settings item as if it had been tapped.
			optionsMenu.performIdentifierAction(R.id.action_settings, 0);
		}
	}

	abstract public int getBackgroundResouce();

	abstract public View getBackgroundLayout();

	/**
	 * Opens the app's store listing with an ACTION_VIEW intent.
	 */
	public void rateApp() {
		String myUrl = "https://play.google.com/store/apps/details?id=com.privavel.fitnesseyes";
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(myUrl)));
	}
}
