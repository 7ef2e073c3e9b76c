/*
 * Rate-limits ads shown through Appodeal, keeping the last show time in private shared
 * preferences. Both the file name and the key are LAST_AD_SHOW_TIME.
 */
package com.privavel.fitnesseyes.views;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.appodeal.ads.Appodeal;

public class Func {
	private static final String LAST_AD_SHOW_TIME = "last_ad_show_time";
	private static final int AD_MINIMAL_INTERVAL_IN_MINUTES = 2;

	public static boolean showAd(Activity ctx) {
		SharedPreferences settings = ctx.getApplicationContext().getSharedPreferences(LAST_AD_SHOW_TIME, Context.MODE_PRIVATE);
		// Defaults to 0 on first use, so the interval check passes.
		long lastShowTime = settings.getLong(LAST_AD_SHOW_TIME, 0);
		long currentTime = System.currentTimeMillis();
		boolean result = false;
		// At most one ad every four minutes
		if(currentTime - lastShowTime > 240000L) {
			// The timestamp is stored whenever a loaded ad is asked to show, even if show returns
			// false. It is not stored when nothing is loaded, so the next call can try again.
			if(Appodeal.isLoaded(3)) {
				result = Appodeal.show(ctx, 3);
				SharedPreferences.Editor editor = settings.edit();
				editor.putLong(LAST_AD_SHOW_TIME, currentTime);
				// commit writes synchronously, so the new time is saved before this method
				// returns.
				editor.commit();
			}
		}
		return result;
	}
}
