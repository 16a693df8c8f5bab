// Stand-in for ImageSlider (com.github.denzcoskun, not served): one slide, a drawable resource.
package com.denzcoskun.imageslider.models;

import com.denzcoskun.imageslider.constants.ScaleTypes;

public class SlideModel {
    private final Integer imagePath;
    private final String title;
    private final ScaleTypes scaleType;

    public SlideModel(Integer imagePath, ScaleTypes scaleType) {
        this(imagePath, null, scaleType);
    }

    public SlideModel(Integer imagePath, String title, ScaleTypes scaleType) {
        this.imagePath = imagePath;
        this.title = title;
        this.scaleType = scaleType;
    }

    public Integer getImagePath() {
        return imagePath;
    }

    public String getTitle() {
        return title;
    }

    public ScaleTypes getScaleType() {
        return scaleType;
    }
}
