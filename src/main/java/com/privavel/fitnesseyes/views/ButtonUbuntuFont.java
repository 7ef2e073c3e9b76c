/*
 * A Button that applies the bold font asset when it is built. Every constructor calls setFont, so
 * the font is set whichever one layout inflation or code uses.
 */
package com.privavel.fitnesseyes.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;

public class ButtonUbuntuFont extends Button {
    public ButtonUbuntuFont(Context context) {
        super(context);
        setFont(context);
    }
    public ButtonUbuntuFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont(context);
    }
    public ButtonUbuntuFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFont(context);

    }
    /**
     * The four-argument super constructor exists only from API 21.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ButtonUbuntuFont(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setFont(context);
    }
    private void setFont(Context context) {
        // Loading is skipped in layout-editor previews, where isInEditMode is true. Otherwise each
        // new button creates its own Typeface from assets.
        if(!isInEditMode()) {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Ubuntu-Bold.ttf");
            setTypeface(typeface);
        }
    }
}
