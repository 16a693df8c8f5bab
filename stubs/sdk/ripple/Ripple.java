// Stand-in for a renamed internal of the rey5137 material ripple drawable (the served library keeps
// it internal): only what actions.TaskRunnable uses, which steps its animation frame by frame.
package ripple;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/** A ripple circle that grows and fades, drawn at its last radius. */
public class Ripple extends android.graphics.drawable.Drawable {
    public int rippleState = -1;
    public int phase;
    public final PointF center = new PointF();
    public float maxRadius;
    public int color = 0x40000000;
    public int enterDuration = 400;
    public int exitDuration = 400;
    public long startTime;
    public Interpolator enterInterpolator = new DecelerateInterpolator();
    public Interpolator exitInterpolator = new AccelerateInterpolator();
    public float rippleAlpha;
    public float radiusFraction;
    public Runnable frameRunnable;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float x;
    private float y;
    private float radius;
    private boolean running;

    public void drawRipple(float x, float y, float radius) {
        this.x = x;
        this.y = y;
        this.radius = radius;
    }

    public void setRippleState(int state) {
        rippleState = state;
        running = state != 0;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        paint.setColor(color);
        paint.setAlpha(Math.round(rippleAlpha * 255));
        canvas.drawCircle(x, y, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
