package com.elrotor.resolve.photo.ai.screen.seekbar;

/**
 * Listens to an {@link IndicatorSeekBar}: every change of value, and the start and end of a drag.
 */
public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
