/*
 * Places an adaptive anchored banner ad inside a caller-supplied FrameLayout. attachAdView must
 * run before loadAd, because loadAd works on the AdView that attachAdView creates and stores in
 * the adView field. initializeAds starts the Mobile Ads SDK with a completion listener that does
 * nothing. loadAd sizes the banner from the screen width in density-independent pixels, then
 * requests the ad.
 */
package com.privavel.fitnesseyes.ads;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AdBanner {

    private AdView adView;

    private AdSize createAdSize(Context context, WindowManager wm){
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts pixels to dp, truncating: 1080 px at density 2.75 gives 392.
        int adWidth = (int)(widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context,adWidth);
    }

    //initialize Mobile Ads SDK
    public void initializeAds(Context context){
        MobileAds.initialize(context, new OnInitializationCompleteListener(){
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
    }

    /**
     * Precondition: adView is null until attachAdView has run, so calling this first throws
     * NullPointerException.
     */
    public void loadAd(Context context, WindowManager wm){
        AdRequest ad = new AdRequest.Builder().build();
        AdSize adSize = createAdSize(context,wm);
        adView.setAdSize(adSize);
        adView.loadAd(ad);
    }

    /**
     * Each call creates a new AdView and adds it to the layout, so calling twice leaves two views,
     * and loadAd only affects the latest one.
     */
    public void attachAdView(Context context, String adId, FrameLayout layout){

        adView = new AdView(context);
        adView.setAdUnitId(adId);
        layout.addView(adView);
    }

}
