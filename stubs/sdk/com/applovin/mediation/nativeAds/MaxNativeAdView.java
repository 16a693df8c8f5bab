// Stand-in for AppLovin MAX SDK (not served): a native ad view: inflates the binder's layout; a
// loaded ad fills its title, body and call-to-action views with short text.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MaxNativeAdView extends FrameLayout {
    private final MaxNativeAdViewBinder binder;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        LayoutInflater.from(context).inflate(binder.layoutResourceId, this, true);
    }

    void render(String title, String body, String callToAction) {
        setText(binder.titleTextViewId, title);
        setText(binder.bodyTextViewId, body);
        setText(binder.callToActionButtonId, callToAction);
    }

    private void setText(int id, String text) {
        View view = id != 0 ? findViewById(id) : null;
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}
