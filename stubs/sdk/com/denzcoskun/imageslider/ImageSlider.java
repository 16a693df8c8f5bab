// Stand-in for ImageSlider (com.github.denzcoskun, not served): shows the first slide of the
// list it is given.
package com.denzcoskun.imageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.denzcoskun.imageslider.constants.ScaleTypes;
import com.denzcoskun.imageslider.models.SlideModel;

import java.util.List;

public class ImageSlider extends RelativeLayout {
    private final ImageView imageView;
    /** The slider's auto-scroll state, as the app's copy of its scroll task (actions.TaskRunnable
     *  kind 9) reads it. */
    public int currentPage;
    public int imageCount;
    public androidx.viewpager.widget.ViewPager viewPager;

    public ImageSlider(Context context) {
        this(context, null);
    }

    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageList(List<SlideModel> imageList) {
        if (imageList.isEmpty()) {
            imageView.setImageDrawable(null);
            return;
        }
        SlideModel slide = imageList.get(0);
        ScaleTypes scaleType = slide.getScaleType();
        imageView.setScaleType(scaleType == ScaleTypes.CENTER_CROP ? ImageView.ScaleType.CENTER_CROP
                : scaleType == ScaleTypes.CENTER_INSIDE ? ImageView.ScaleType.CENTER_INSIDE : ImageView.ScaleType.FIT_XY);
        if (slide.getImagePath() != null) {
            imageView.setImageResource(slide.getImagePath());
        }
    }
}
