/*
 * Follows the same pattern as the bold TextView variant but loads the regular-weight font asset,
 * and every constructor calls setFont.
 */
package com.privavel.fitnesseyes.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewUbuntuFontReg extends TextView {
    public TextViewUbuntuFontReg(Context context) {
        super(context);
        setFont(context);
    }
    public TextViewUbuntuFontReg(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont(context);
    }
    public TextViewUbuntuFontReg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFont(context);

    }

    /**
     * Needs API 21 for the four-argument TextView constructor.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TextViewUbuntuFontReg(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setFont(context);
    }

    private void setFont(Context context) {
        // Previews in the layout editor skip loading because isInEditMode is true there. Each real
        // instance creates a fresh Typeface from assets.
        if(!isInEditMode()) {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Ubuntu-Regular.ttf");
            setTypeface(typeface);
        }
    }
}
