/*
 * Eye-check screen with the up button enabled. It sets up a banner ad in its container
 * (initialize, attach with the ad unit id, then load using the window manager), and a WebView
 * shows the page whose URL is held in the checkEyes string resource.
 */
package com.privavel.fitnesseyes;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.privavel.fitnesseyes.ads.AdBanner;
import com.privavel.fitnesseyes.views.BaseScreenActivity;

public class CheckEyesActivity extends BaseScreenActivity {

    private WebView introWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.check_eyes_activity_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        AdBanner banner = new AdBanner();
        banner.initializeAds(this);
        banner.attachAdView(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", findViewById(R.id.ad_view_container_check_eyes));
        banner.loadAd(this, getWindowManager());

        introWebView = findViewById(R.id.check_eyes_intro);
        // The address comes from resources, so it can change per locale without code changes.
        String url = getResources().getString(R.string.checkEyes);
        introWebView.loadUrl(url);
    }

    @Override
    public int getBackgroundResource() {
        return -1;
    }

    @Override
    public View getBackgroundView() {
        return null;
    }
}
