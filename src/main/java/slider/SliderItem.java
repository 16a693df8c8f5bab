package slider;

import androidx.annotation.DrawableRes;

import com.denzcoskun.imageslider.constants.ScaleTypes;
import com.denzcoskun.imageslider.models.SlideModel;

/** A paywall slide: a drawable, cropped to the slider. */
public class SliderItem extends SlideModel {
    public SliderItem(@DrawableRes int imageRes) {
        super(imageRes, ScaleTypes.CENTER_CROP);
    }
}
