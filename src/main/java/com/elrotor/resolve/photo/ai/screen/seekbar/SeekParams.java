package com.elrotor.resolve.photo.ai.screen.seekbar;

/**
 * What an {@link IndicatorSeekBar} reports while its value changes.
 */
public class SeekParams {
    public int progress;

    SeekParams(int progress) {
        this.progress = progress;
    }
}
