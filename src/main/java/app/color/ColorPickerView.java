package app.color;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.permissions.ColorWheelRenderer;
import app.permissions.RendererFactory;
import app.slider.ColorSlider;

import java.util.ArrayList;

/**
 * The app's colour picker: a wheel of colour dots (hue round it, saturation outwards) drawn by a
 * renderer at the current lightness and alpha. Touching the wheel picks the nearest dot's hue and
 * saturation; the attached lightness and alpha sliders set the rest. The fields are set up by the
 * dialog that builds the picker.
 */
public class ColorPickerView extends View {
    /** Rings of dots on the wheel. */
    public int density = 10;
    /** Width of the ring that marks the selected colour. */
    public float strokeWidth = 1f;
    /** Width of the wheel's border. */
    public float borderWidth = 1f;
    /** Colour slots; the one at selectedIndex is the one being picked. */
    public Integer[] selectedColors = {null, null, null, null, null};
    public int selectedIndex;
    /** Fills the mark of the selected colour. */
    public Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Draws the wheel's border in borderColor. */
    public Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Draws the wheel's dots. */
    public Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Sliders told of every colour change. */
    public ArrayList<ColorSlider> sliderList = new ArrayList<>();
    /** The wheel's dots as laid out, for touches to pick from. */
    public ArrayList<HsvColor> selectorList = new ArrayList<>();
    /** Sets this picker's colour from the hex text of a field it watches. */
    public HexTextWatcher hexWatcher;
    /** The colour first given by the attributes. */
    public int initialColor = Color.WHITE;
    public int borderColor = Color.WHITE;
    /** Drawable resources given by the attributes; 0 when none. */
    public int handleDrawable;
    public int borderDrawable;
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ColorWheelRenderer renderer = RendererFactory.getRenderer(1);
    private boolean showBorder;
    /** What the dots were laid out for; they are laid out again when any of it changes. */
    private int laidOutWidth = -1;
    private int laidOutHeight;
    private int laidOutDensity;
    private ColorWheelRenderer laidOutRenderer;
    private float hue;
    private float saturation;
    private float lightness = 1f;
    private float alpha = 1f;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markPaint.setStyle(Paint.Style.STROKE);
    }

    public void setRenderer(ColorWheelRenderer renderer) {
        this.renderer = renderer;
        invalidate();
    }

    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    /** Starts the picker at this colour. */
    public void setInitialColor(int color, boolean updateSliders) {
        setColor(color, updateSliders);
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    public void setLightnessSlider(ColorSlider slider) {
        addSlider(slider);
    }

    public void setAlphaSlider(ColorSlider slider) {
        addSlider(slider);
    }

    private void addSlider(ColorSlider slider) {
        slider.setColorPicker(this);
        sliderList.add(slider);
        slider.setColor(getSelectedColor());
    }

    /** Selects this colour; the sliders follow when updateSliders is true (else on update()). */
    public void setColor(int color, boolean updateSliders) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hue = hsv[0];
        saturation = hsv[1];
        lightness = hsv[2];
        alpha = Color.alpha(color) / 255f;
        if (updateSliders) {
            update();
        }
        invalidate();
    }

    /** Tells the sliders the selected colour. */
    public void update() {
        notifySliders(null);
    }

    /** From the lightness slider: the HSV value, 0 to 1. */
    public void setLightness(float lightness, ColorSlider from) {
        this.lightness = lightness;
        notifySliders(from);
        invalidate();
    }

    /** From the alpha slider: 0 (clear) to 1 (opaque). */
    public void setAlphaValue(float alpha, ColorSlider from) {
        this.alpha = alpha;
        notifySliders(from);
        invalidate();
    }

    private void notifySliders(ColorSlider except) {
        int color = getSelectedColor();
        for (ColorSlider slider : sliderList) {
            if (slider != except) {
                slider.setColor(color);
            }
        }
    }

    public int getSelectedColor() {
        return Color.HSVToColor(Math.round(alpha * 255), new float[]{hue, saturation, lightness});
    }

    /** The colour slots, with the one being picked holding the selected colour. */
    public Integer[] getAllColors() {
        Integer[] colors = selectedColors.clone();
        colors[selectedIndex] = getSelectedColor();
        return colors;
    }

    private float wheelRadius() {
        return Math.min(getWidth(), getHeight()) / 2f - borderWidth - getPaddingLeft();
    }

    /** Lays the wheel's dots out for the current size and density if they changed. */
    private void layoutDots() {
        if (getWidth() != laidOutWidth || getHeight() != laidOutHeight || density != laidOutDensity
                || renderer != laidOutRenderer) {
            renderer.layout(selectorList, getWidth() / 2f, getHeight() / 2f, wheelRadius(), density);
            laidOutWidth = getWidth();
            laidOutHeight = getHeight();
            laidOutDensity = density;
            laidOutRenderer = renderer;
        }
    }

    /** The laid-out dot nearest the selected hue and saturation, or null before the view has a size. */
    private HsvColor selectedDot() {
        layoutDots();
        HsvColor best = null;
        double bestDistance = Double.MAX_VALUE;
        double tx = saturation * Math.cos(Math.toRadians(hue));
        double ty = saturation * Math.sin(Math.toRadians(hue));
        for (HsvColor dot : selectorList) {
            double angle = Math.toRadians(dot.hsvValues[0]);
            double dx = dot.hsvValues[1] * Math.cos(angle) - tx;
            double dy = dot.hsvValues[1] * Math.sin(angle) - ty;
            if (dx * dx + dy * dy < bestDistance) {
                bestDistance = dx * dx + dy * dy;
                best = dot;
            }
        }
        return best;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int size;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || height == 0) {
            size = width;
        } else if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            size = height;
        } else {
            size = Math.min(width, height);
        }
        setMeasuredDimension(size, size);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                layoutDots();
                HsvColor nearest = null;
                float bestDistance = Float.MAX_VALUE;
                for (HsvColor dot : selectorList) {
                    float dx = dot.x - event.getX();
                    float dy = dot.y - event.getY();
                    if (dx * dx + dy * dy < bestDistance) {
                        bestDistance = dx * dx + dy * dy;
                        nearest = dot;
                    }
                }
                if (nearest != null) {
                    hue = nearest.hsvValues[0];
                    saturation = nearest.hsvValues[1];
                    update();
                    invalidate();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = wheelRadius();
        layoutDots();
        renderer.draw(canvas, selectorList, ringPaint, radius, density, lightness, alpha);
        if (showBorder) {
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            canvas.drawCircle(cx, cy, radius + borderWidth / 2f, borderPaint);
        }
        HsvColor dot = selectedDot();
        if (dot != null) {
            float markRadius = radius / Math.max(2, density) * 0.7f;
            selectedPaint.setColor(getSelectedColor());
            canvas.drawCircle(dot.x, dot.y, markRadius, selectedPaint);
            markPaint.setStrokeWidth(Math.max(strokeWidth, 2f));
            markPaint.setColor(lightness > 0.5f ? Color.BLACK : Color.WHITE);
            canvas.drawCircle(dot.x, dot.y, markRadius, markPaint);
        }
    }
}
