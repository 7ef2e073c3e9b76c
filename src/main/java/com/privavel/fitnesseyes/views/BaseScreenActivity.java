/*
 * Provides shared screen behaviour: an options menu inflated from menu_loading, handling for the
 * menu key and menu items, a market link, and a background image fitted to the display. Subclasses
 * supply the background view and drawable through getBackgroundView and getBackgroundResource, and
 * onStart passes them to setScaledBackground each time the activity starts. The menu built in
 * onCreateOptionsMenu is kept in optionsMenu so the hardware menu key can later trigger the
 * settings item through performSettingsAction. Before that menu exists, the key does nothing but
 * is still consumed.
 */
package com.privavel.fitnesseyes.views;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.privavel.fitnesseyes.MainScreenActivity;
import com.privavel.fitnesseyes.R;
import com.privavel.fitnesseyes.TextActivity;

/**
 * Base class for the various screens.
 */
public abstract class BaseScreenActivity extends AppCompatActivity {
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Null until onCreateOptionsMenu runs, and performSettingsAction checks for that.
     */
    private Menu optionsMenu;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.menu_loading, menu);

        optionsMenu = menu;

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean hasPerformedAction = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                // Settings are opened only while the action bar is visible.
                if (getSupportActionBar().isShowing()) {
                    performSettingsAction();
                }
                // The menu key is always consumed here.
                hasPerformedAction = true;
                break;
        }

        if ( hasPerformedAction ) {
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }     // On options menu item selected

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        // Up/home starts MainScreenActivity with request code 0 and consumes the selection.
        if (itemId == android.R.id.home) {
            Intent homeIntent = new Intent(getApplicationContext(), MainScreenActivity.class);
            startActivityForResult(homeIntent, 0);
            return true;
        } else if (itemId == R.id.action_settings) {
            return true;
        } else if (itemId == R.id.about_program) {
            // TextActivity receives the about_app string under Text_file and the item's title
            // under title. This branch and rate_app then fall through to the superclass result.
            Intent about = new Intent(this, TextActivity.class);
            about.putExtra("Text_file", getResources().getString(R.string.about_app));
            about.putExtra("title", item.getTitle());
            startActivity(about);
        } else if (itemId == R.id.rate_app) {
            openMarketPage();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, not only on creation, so the background is rebuilt each time
        // the screen becomes visible again.
        setScaledBackground(getBackgroundView(), getBackgroundResource());
    }

    public abstract int getBackgroundResource();

    public abstract View getBackgroundView();

    protected void performSettingsAction() {
        if (optionsMenu != null) {
            optionsMenu.performIdentifierAction(R.id.action_settings, 0);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    protected void setScaledBackground(View view, int resourceIdentifier) {
        if ( view == null ) {
            return;
        }
        // A resource of -1 is treated as no background, and nothing is decoded or set.
        if ( resourceIdentifier == -1 ) {
            return;
        }
        int sdkVersion = Build.VERSION.SDK_INT;
        Bitmap decodedResource = BitmapFactory.decodeResource(getResources(),
                resourceIdentifier);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(size);
        } else {
            size.x = display.getWidth();  // deprecated
            size.y = display.getHeight();  // deprecated
        }

        Bitmap scaledBitmap;
        int newWidth, newHeight;
        int w = decodedResource.getWidth();
        int h = decodedResource.getHeight();
        int screenWidth = size.x;
        int screenHeight = size.y;
        double W = w;
        double H = h;
        double SW = screenWidth;
        double SH = screenHeight;
        // The image is scaled to cover the screen and then cropped. A 1000x2000 image on a
        // 1080x1920 screen gives 2.0 > 1.78, so the width becomes 1080 and the height
        // floor(2000*1.08) = 2160. A 2000x1000 image instead gets height 1920 and width
        // floor(2000*1.92) = 3840.
        if ((H / W) > (SH / SW)) {
            // Background is taller than screen relative to screen size.
            newWidth = screenWidth;
            newHeight = (int) Math.floor(H*(SW/W));
        } else {
            // Background is wider than screen relative to screen size.
            newHeight = screenHeight;
            newWidth = (int) Math.floor(W*(SH/H));
        }
        scaledBitmap = Bitmap.createScaledBitmap(decodedResource,
                newWidth, newHeight, true);
        // The x offset newWidth - screenWidth keeps the right-hand edge and y 0 keeps the top. In
        // the 3840-wide case the crop starts at x = 2760, and in the taller case it starts at x =
        // 0.
        Bitmap croppedBitmap = Bitmap.createBitmap(scaledBitmap,
                newWidth-screenWidth, 0, screenWidth, screenHeight);
        BitmapDrawable background = new BitmapDrawable(getResources(), croppedBitmap);
        // setBackground exists from API 16, so older versions use the deprecated
        // setBackgroundDrawable.
        if(sdkVersion >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(background);
        } else {
            view.setBackgroundDrawable(background);
        }
    }
    public void openMarketPage() {
        // The URI is built from this app's package name. If no installed app can handle it, a
        // toast is shown instead of the exception propagating.
        final Uri uri = Uri.parse("market://details?id=" + getPackageName());
        final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this,
                    " unable to find market app",
                    Toast.LENGTH_LONG).show();
        }
    }
}
