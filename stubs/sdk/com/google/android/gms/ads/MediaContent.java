// Stand-in for Google Mobile Ads SDK (not served): the media of a native ad. Stand-in ads have no
// video and no image.
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public interface MediaContent {
    float getAspectRatio();

    boolean hasVideoContent();

    Drawable getMainImage();
}
