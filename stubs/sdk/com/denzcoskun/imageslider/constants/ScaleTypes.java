// Stand-in for ImageSlider (com.github.denzcoskun, not served): how a slide image is scaled.
package com.denzcoskun.imageslider.constants;

public enum ScaleTypes {
    CENTER_CROP, CENTER_INSIDE, FIT
}
