/*
 * Starts an endless one-second bounce animation on a layout, pivoted at its center.
 */
package app.ads;

import android.widget.LinearLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public final class BounceAnimationTask implements Runnable {
    public final LinearLayout layout;

    public BounceAnimationTask(final LinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        final YoYo.AnimationComposer animationComposer = YoYo.with(Techniques.Bounce).duration(1000).repeat(YoYo.INFINITE);
        final LinearLayout targetLayout = this.layout;
        // The pivot comes from the size at run time. A layout not yet measured reports 0 and
        // pivots at its top-left corner.
        final int pivotX = targetLayout.getWidth() / 2;
        final int pivotY = targetLayout.getHeight() / 2;
        animationComposer.pivot(pivotX, pivotY).repeatMode(-1).playOn(targetLayout);
    }
}
