/*
 * Button that takes its font and text size from the attributes in Styleable.customViewAttrs: index
 * 0 names a font file under fonts/ in assets, and index 1 gives a size shifted by a stored
 * font-size preference.
 */
package com.ads.control.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import com.elrotor.resolve.photo.ai.R;
import com.rey.material.widget.Button;

import app.Styleable;

import app.ads2.NativeAdHelper;

import app.di.AppPrefs;

public class CustomButton extends Button {
    public CustomButton(Context context, final AttributeSet attrs) {
        super(context, attrs);

        // Read the custom attributes we defined:
        int[] attrsArray = Styleable.customViewAttrs;

        TypedArray ta = context.obtainStyledAttributes(attrs, attrsArray);
        final String fontName = ta.getString(0);
        // Here, set the actual font of the TextView instance
        Typeface typeface = null;
        try {
            String fontNameSource = fontName;
            // Without a font attribute the name in R.string.regular is used; a missing asset is
            // only logged and the default typeface stays.
            if (fontNameSource == null) {
                fontNameSource = context.getString(R.string.regular);
            }
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontNameSource + ".ttf");
        } catch (Exception e) {
            Log.e("TextView", "Unable to load typeface: " + e.getMessage());
        }

        if (typeface != null) {
            this.setTypeface(typeface);
        }
        ta.recycle();


        ta = context.obtainStyledAttributes(attrs, attrsArray);
        int textSize = ta.getDimensionPixelSize(1, 0);

        // An absent size reads as 0 and is left alone. Otherwise the pixels for 3 dp are removed
        // and those for (stored value + 1) dp added, so a stored 2 keeps the declared size; if
        // this throws, 4 dp is added instead.
        if (textSize > 0) {
            try {
                textSize = textSize - NativeAdHelper.dpToPx(context, 3) + NativeAdHelper.dpToPx(context, AppPrefs.getInt("font_setting_size") + 1);
                this.setTextSize(TypedValue.COMPLEX_UNIT_PX,  textSize);
            } catch (Exception e) {
                this.setTextSize(TypedValue.COMPLEX_UNIT_PX,  textSize - NativeAdHelper.dpToPx(context, 3) + NativeAdHelper.dpToPx(context, 4));
            }
        }

        ta.recycle();
    }
}
