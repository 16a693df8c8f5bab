package app.colorpicker;

import app.color.ColorPickerView;
import app.slider.AlphaSlider;
import app.slider.LightnessSlider;

/**
 * The parts of one colour-picker dialog. When alphaSliderEnabled is true as the sliders are added, the
 * dialog gets an alpha slider as well as the lightness slider.
 */
public final class ColorPickerState {
    public boolean alphaSliderEnabled;
    public ColorPickerView colorPickerView;
    public LightnessSlider lightnessSlider;
    public AlphaSlider alphaSlider;
}
