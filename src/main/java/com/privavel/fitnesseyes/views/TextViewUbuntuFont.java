/*
 * A TextView that applies the bold font asset. All four constructors call setFont, so XML
 * inflation and construction from code both get the font.
 */
package com.privavel.fitnesseyes.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewUbuntuFont extends TextView {
    public TextViewUbuntuFont(Context context) {
        super(context);
        setFont(context);
    }
    public TextViewUbuntuFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont(context);
    }
    public TextViewUbuntuFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFont(context);

    }

    /**
     * This super constructor is available only from API 21, hence the TargetApi.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TextViewUbuntuFont(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setFont(context);
    }

    private void setFont(Context context) {
        // In layout-editor previews isInEditMode is true and the default typeface stays. On
        // devices each view loads its own Typeface from assets.
        if(!isInEditMode()) {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Ubuntu-Bold.ttf");
            setTypeface(typeface);
        }
    }
}
