/*
 * Intro screen shown before a pattern exercise. It displays the "intro" text from the Intent,
 * shows a banner ad, and when the start button's handler runs it passes the pattern number and
 * work time on to PatternsActivity.
 */
package com.privavel.fitnesseyes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.privavel.fitnesseyes.ads.AdBanner;
import com.privavel.fitnesseyes.views.BaseScreenActivity;

public class IntroAndStartActivity extends BaseScreenActivity {

    private TextView introText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intro_and_start_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Button start = findViewById(R.id.go_button);
        introText = findViewById(R.id.intro_text);

        // When no "intro" extra is present, getStringExtra returns null and the text view is left
        // empty.
        introText.setText(getIntent().getStringExtra("intro"));

        AdBanner banner = new AdBanner();
        banner.initializeAds(this);
        banner.attachAdView(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", findViewById(R.id.ad_view_container_patterns));
        banner.loadAd(this, getWindowManager());
    }

    @Override
    public int getBackgroundResource() {
        return 0;
    }

    @Override
    public View getBackgroundView() {
        return null;
    }

    public void startStimulation(View view) {
        Intent pattern = new Intent(this, PatternsActivity.class);
        // Extras are read again from this activity's own Intent; without one the work time falls
        // back to 60, and only the movements item in MainScreenActivity sends 300.
        pattern.putExtra("patern_work_time", getIntent().getLongExtra("patern_work_time", 60)); //patern wokr time set for excersize 3, eyes movement
        // With no extra, pattern number 0 is passed on.
        pattern.putExtra("patern_number", getIntent().getIntExtra("patern_number", 0));
        startActivity(pattern);
        // finish takes the intro off the back stack, so leaving PatternsActivity goes back to the
        // screen that opened this one.
        finish();
    }
}
