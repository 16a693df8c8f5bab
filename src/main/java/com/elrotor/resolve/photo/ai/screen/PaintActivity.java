/*
 * Runs a full-screen drawing screen: a FreeDrawView canvas with pen, dash and eraser tools, a
 * stroke-width slider, undo and redo counters, a resizable frame and a colour palette whose first
 * item opens a colour picker dialog. onCreate finds the draw view first and then wires each group
 * of controls in a fixed order, because later setup reads views found earlier. The shared state is
 * lastColor, penType and the per-tool widths in wSize, which the tool methods, the slider and the
 * palette all read or write. Saving renders the capture view to a JPEG, waits for an interstitial
 * ad to close, then returns the file in one of two result shapes chosen by the is_chat extra.
 */
package com.elrotor.resolve.photo.ai.screen;

import app.ads.AdClosedListener;
import app.ads.AdManager;
import app.paint.PaintHolder;
import app.color.ColorPickerAttrs;
import app.color.ColorPickerView;
import app.color.HexTextWatcher;
import app.colorpicker.ColorPickerClickListener;
import app.colorpicker.ColorPickerState;
import app.listeners.PaintClickListener;
import app.listeners.PaintLongClickListener;
import app.listeners.PaintToolClickListener;
import app.paint.PaintProvider;
import app.permissions.RendererFactory;
import app.slider.AlphaSlider;
import app.slider.LightnessSlider;
import app.permissions.ColorWheelRenderer;
import app.ui.ClickListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrotor.resolve.photo.ai.R;
import com.elrotor.resolve.photo.ai.adapter.ColorPaintAdapter;
import com.elrotor.resolve.photo.ai.base.BaseActivity;
import com.elrotor.resolve.photo.ai.screen.pen.FreeDrawView;
import com.elrotor.resolve.photo.ai.screen.pen.PathDrawnListener;
import com.elrotor.resolve.photo.ai.screen.pen.PathRedoUndoCountChangeListener;
import com.elrotor.resolve.photo.ai.screen.seekbar.IndicatorSeekBar;
import com.elrotor.resolve.photo.ai.screen.seekbar.OnSeekChangeListener;
import com.elrotor.resolve.photo.ai.screen.seekbar.SeekParams;
import com.elrotor.resolve.photo.ai.utils.FileHelper;
import com.elrotor.resolve.photo.ai.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class PaintActivity extends BaseActivity {
    /**
     * Current user colour for pen and dash, starting at the same value as palette entry 2. Only
     * palette taps, the picker's OK callback and setLastColor change it; the eraser never does.
     */
    private int lastColor = Color.parseColor("#d50000");
    private FreeDrawView mDraw;
    private View viewThinkNess;
    /**
     * Remembered stroke width in px for each tool, indexed by penType (0 pen, 1 dash, 2 eraser).
     * The slider writes the active tool's slot and each tool switch reads its slot back, so the
     * pen at 5 and the eraser at 25 keep separate widths.
     */
    private final int[] wSize = {5, 5, 25};
    private IndicatorSeekBar sbThinkNess;
    private TextView tvThinkNess;
    /**
     * Active tool, set only by the apply*Mode methods: 0 pen, 1 dash, 2 eraser. It indexes wSize
     * and lets setColor skip the eraser.
     */
    private int penType = 0;
    private ImageView viewDashColor;
    private View viewPenColor;
    /**
     * Read from the is_chat extra in onCreate; it decides which result extras savePaint sends
     * back.
     */
    private Boolean isChat = false;

    /**
     * Static forwarders to the draw view's history calls; the two whole-history variants return
     * false in every case.
     */
    public static boolean redoAllClick(PaintActivity paintActivity, View view) {
        paintActivity.mDraw.redoAll();
        return false;
    }

    public static boolean undoAllClick(PaintActivity paintActivity, View view) {
        paintActivity.mDraw.undoAll();
        return false;
    }

    public static void redoLastClick(PaintActivity paintActivity, View view) {
        paintActivity.mDraw.redoLast();
    }

    public static void undoLastClick(PaintActivity paintActivity, View view) {
        paintActivity.mDraw.undoLast();
    }

    /**
     * Toggles the frame card between two heights, working from its current on-screen height.
     * ivFrame is flipped first, so when view is ivFrame the check reads the new state: selected
     * shows ic_pen_frame1 and doubles the height (400 px becomes 800), deselected shows
     * ic_pen_frame2 and halves it (800 becomes 400).
     */
    public static void toggleFrameHeight(ImageView ivFrame, CardView cvFrame, View view) {
        ivFrame.setSelected(!view.isSelected());
        if (view.isSelected()) {
            ivFrame.setImageResource(R.drawable.ic_pen_frame1);
            cvFrame.getLayoutParams().height = cvFrame.getHeight() * 2;
        } else {
            ivFrame.setImageResource(R.drawable.ic_pen_frame2);
            cvFrame.getLayoutParams().height = cvFrame.getHeight() / 2;
        }
        // A changed height in the layout params only takes effect on the next layout pass, which
        // requestLayout schedules.
        cvFrame.requestLayout();
    }

    /**
     * Starts the frame button selected with ic_pen_frame1, the same icon toggleFrameHeight shows
     * in the selected state, so the first click goes to the other state.
     */
    private void initFrame() {
        final ImageView ivFrame = findViewById(R.id.bt_pen_frame);
        ivFrame.setImageResource(R.drawable.ic_pen_frame1);
        ivFrame.setSelected(true);
        final CardView cvFrame = findViewById(R.id.cv_frame);
        ivFrame.setOnClickListener(new ClickListener(3, ivFrame, cvFrame));
    }

    private void initUndoRedo() {
        final TextView tvUndo = findViewById(R.id.tv_undo);
        final TextView tvRedo = findViewById(R.id.tv_redo);
        final View viewUndo = findViewById(R.id.bt_pen_undo);
        final View viewRedo = findViewById(R.id.bt_pen_redo);
        // Each count drives a badge: at zero it is GONE, above zero it shows the number, e.g.
        // three undoable strokes show "3".
        mDraw.setPathRedoUndoCountChangeListener(new PathRedoUndoCountChangeListener() {
            @Override
            public void onUndoCountChanged(int count) {
                tvUndo.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                tvUndo.setText(String.valueOf(count));
            }

            @Override
            public void onRedoCountChanged(int count) {
                tvRedo.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                tvRedo.setText(String.valueOf(count));
            }
        });
        // Both buttons use the same listener classes, told apart by the second argument: 0 for the
        // undo button, 1 for the redo button.
        viewUndo.setOnClickListener(new PaintToolClickListener(this, 0));
        viewUndo.setOnLongClickListener(new PaintLongClickListener(this, 0));
        viewRedo.setOnClickListener(new PaintToolClickListener(this, 1));
        viewRedo.setOnLongClickListener(new PaintLongClickListener(this, 1));
    }

    @SuppressLint("SetTextI18n")
    private void initThinkNess() {
        this.viewThinkNess = findViewById(R.id.view_think_ness);
        sbThinkNess = findViewById(R.id.sb_think_ness);
        tvThinkNess = findViewById(R.id.tv_think_ness);
        // Dragging updates the label, the live stroke width and the active tool's slot in wSize
        // together, so the width survives a switch to another tool and back.
        sbThinkNess.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                PaintActivity.this.tvThinkNess.setText(seekParams.progress + " px");
                PaintActivity.this.mDraw.setPaintWidthPx(seekParams.progress);
                PaintActivity.this.wSize[PaintActivity.this.penType] = seekParams.progress;
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
            }
        });
        // The thickness panel hides as soon as a stroke starts or a new path is drawn; selecting a
        // tool through an apply*Mode method shows it again.
        mDraw.setOnPathDrawnListener(new PathDrawnListener() {

            @Override
            public void onNewPathDrawn() {
                PaintActivity.this.viewThinkNess.setVisibility(View.GONE);
            }

            @Override
            public void onPathStart() {
                PaintActivity.this.viewThinkNess.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Dash shares lastColor with the pen. Margins use offset, which is 10dp in px: the active button
     * gets -offset so it rises, and the others get +offset. toolBar is the container that is laid out again.
     */
    public static void applyDashMode(PaintActivity paintActivity, View penButton, int offset, View dashButton, View eraserButton, View toolBar, View clicked) {
        paintActivity.mDraw.setPaintColor(paintActivity.lastColor);
        paintActivity.mDraw.setDash(true);
        paintActivity.viewThinkNess.setVisibility(View.VISIBLE);
        // penType has to be set before the next three lines, which index wSize with it; the dash
        // starts at wSize[1], 5 px until the slider changes it.
        paintActivity.penType = 1;
        // The slider, the draw view and the label are all set from the same wSize slot, so all
        // three agree after a switch.
        paintActivity.sbThinkNess.setProgress(paintActivity.wSize[paintActivity.penType]);
        paintActivity.mDraw.setPaintWidthPx(paintActivity.wSize[paintActivity.penType]);
        paintActivity.tvThinkNess.setText("" + paintActivity.wSize[paintActivity.penType]);
        ((ViewGroup.MarginLayoutParams) penButton.getLayoutParams()).topMargin = offset;
        ((ViewGroup.MarginLayoutParams) dashButton.getLayoutParams()).topMargin = -offset;
        ((ViewGroup.MarginLayoutParams) eraserButton.getLayoutParams()).topMargin = offset;
        toolBar.requestLayout();
    }

    /**
     * Selects the eraser: no dash, penType 2, width from wSize[2] (25 px at start), with the
     * eraser button raised by -offset while pen and dash sit at +offset.
     */
    public static void applyEraserMode(PaintActivity paintActivity, View penButton, int offset, View dashButton, View eraserButton, View toolBar, View clicked) {
        // The eraser paints opaque white and leaves lastColor alone, so
        // pen and dash get their color back afterwards.
        paintActivity.mDraw.setPaintColor(Color.WHITE);
        paintActivity.mDraw.setDash(false);
        paintActivity.viewThinkNess.setVisibility(View.VISIBLE);
        // With penType 2, later palette picks only retint the swatches, because setColor leaves
        // the draw colour white.
        paintActivity.penType = 2;
        paintActivity.sbThinkNess.setProgress(paintActivity.wSize[paintActivity.penType]);
        paintActivity.mDraw.setPaintWidthPx(paintActivity.wSize[paintActivity.penType]);
        paintActivity.tvThinkNess.setText("" + paintActivity.wSize[paintActivity.penType]);
        ((ViewGroup.MarginLayoutParams) penButton.getLayoutParams()).topMargin = offset;
        ((ViewGroup.MarginLayoutParams) dashButton.getLayoutParams()).topMargin = offset;
        ((ViewGroup.MarginLayoutParams) eraserButton.getLayoutParams()).topMargin = -offset;
        toolBar.requestLayout();
    }

    /**
     * Margins follow the same pattern: -offset for the pen button, +offset for dash and eraser.
     */
    public static void applyPenMode(PaintActivity paintActivity, View penButton, int offset, View dashButton, View eraserButton, View toolBar, View clicked) {
        // Selecting the pen puts lastColor back on the draw view, replacing the eraser's white,
        // and turns the dash off.
        paintActivity.mDraw.setPaintColor(paintActivity.lastColor);
        paintActivity.mDraw.setDash(false);
        paintActivity.viewThinkNess.setVisibility(View.VISIBLE);
        // penType 0 brings back the pen's own width from wSize[0], 5 px until it is changed.
        paintActivity.penType = 0;
        paintActivity.sbThinkNess.setProgress(paintActivity.wSize[paintActivity.penType]);
        paintActivity.mDraw.setPaintWidthPx(paintActivity.wSize[paintActivity.penType]);
        paintActivity.tvThinkNess.setText("" + paintActivity.wSize[paintActivity.penType]);
        ((ViewGroup.MarginLayoutParams) penButton.getLayoutParams()).topMargin = -offset;
        ((ViewGroup.MarginLayoutParams) dashButton.getLayoutParams()).topMargin = offset;
        ((ViewGroup.MarginLayoutParams) eraserButton.getLayoutParams()).topMargin = offset;
        toolBar.requestLayout();
    }

    @SuppressLint("SetTextI18n")
    private void initBottomButton() {
        this.viewDashColor = findViewById(R.id.view_dash_color);
        this.viewPenColor = findViewById(R.id.view_pen_color);
        final View penButton = findViewById(R.id.bt_pen);
        final View dashButton = findViewById(R.id.bt_dash);
        final View eraserButton = findViewById(R.id.bt_eraser);
        final View toolBar = findViewById(R.id.pen);
        // 10 dp converted to pixels; the active tool button is shifted up by this amount and the
        // other two down by it.
        final int offset = (int) Utils.dpToPx(10.0f);
        // All three buttons share one listener class and the same views, told apart by the last
        // argument: 0, 1 and 2, the same numbers penType uses for pen, dash and eraser.
        penButton.setOnClickListener(new PaintClickListener(this, penButton, offset, dashButton, eraserButton, toolBar, 0));
        dashButton.setOnClickListener(new PaintClickListener(this, penButton, offset, dashButton, eraserButton, toolBar, 1));
        eraserButton.setOnClickListener(new PaintClickListener(this, penButton, offset, dashButton, eraserButton, toolBar, 2));
        // Fires the pen button's click listener once, so the starting state goes through the same
        // path as a user tap on the pen.
        penButton.performClick();
    }

    /**
     * Palette entries as 22 hex strings, built as a new array on each call. initColors never
     * parses index 0, because position 0 opens the picker; any other index is parsed with
     * Color.parseColor when tapped.
     */
    public static String[] getColorStrings() {
        return new String[]{"#000000", "#000000", "#d50000", "#c51162", "#aa00ff", "#6200ea", "#304ffe", "#2962ff", "#0091ea", "#00b8d4", "#00bfa5", "#00c853", "#64dd17", "#aeea00", "#ffd600", "#ffab00", "#ff6d00", "#dd2c00", "#3e2723", "#212121", "#263238", "#ffffff"};
    }

    private void initColors() {
        RecyclerView recyclerView = findViewById(R.id.rcv_color);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        final String[] colorStrings = getColorStrings();
        recyclerView.setAdapter(new ColorPaintAdapter(this, colorStrings, 2) {

            @Override
            public void OnItemClick(int position) {
                if (position == 0) {
                    // The first item opens a color picker dialog seeded with the current color
                    ColorPickerState pickerState = new ColorPickerState();
                    pickerState.alphaSliderEnabled = true;
                    PaintActivity context = PaintActivity.this;
                    // getDimension returns a float pixel size; adding 0.5 before the int cast
                    // rounds to the nearest pixel, e.g. 15.6 becomes 16 instead of 15.
                    int sliderMargin = (int) (context.getResources().getDimension(R.dimen.default_slider_margin) + 0.5f);
                    int marginTop = (int) (context.getResources().getDimension(R.dimen.default_margin_top) + 0.5f);
                    AlphaSlider alphaSlider;
                    AlertDialog.Builder builder;
                    LinearLayout linearLayout;
                    LinearLayout.LayoutParams lightnessSliderParams;
                    LinearLayout.LayoutParams sliderParams;
                    LinearLayout.LayoutParams pickerParams;
                    builder = new AlertDialog.Builder(context, 0);
                    linearLayout = new LinearLayout(context);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                    linearLayout.setPadding(sliderMargin, marginTop, sliderMargin, 0);
                    // A height of 0 with weight 1 makes the picker take the space left over after
                    // the sliders in the vertical layout.
                    pickerParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 0);
                    pickerParams.weight = 1;
                    ColorPickerView colorPickerView = new ColorPickerView(context);
                    colorPickerView.density = 8;
                    colorPickerView.strokeWidth = 1.0f;
                    colorPickerView.borderWidth = 1.0f;
                    colorPickerView.selectedColors = new Integer[]{null, null, null, null, null};
                    colorPickerView.selectedIndex = 0;
                    Paint selectedPaint = PaintProvider.get().paint;
                    selectedPaint.setColor(Color.TRANSPARENT);
                    colorPickerView.selectedPaint = selectedPaint;
                    Paint borderPaint = PaintProvider.get().paint;
                    borderPaint.setColor(Color.TRANSPARENT);
                    colorPickerView.borderPaint = borderPaint;
                    colorPickerView.ringPaint = PaintProvider.get().paint;
                    colorPickerView.sliderList = new ArrayList<>();
                    colorPickerView.selectorList = new ArrayList<>();
                    colorPickerView.hexWatcher = new HexTextWatcher(colorPickerView);
                    // Styled attributes read with no AttributeSet, so the values come from the
                    // theme or from the defaults given here: density 10, initial colour white,
                    // border white. Density and initial colour are replaced further down by
                    // setDensity(12) and by the colour taken from lastColor.
                    TypedArray typedArray = context.obtainStyledAttributes(null, ColorPickerAttrs.STYLEABLE);
                    colorPickerView.density = typedArray.getInt(3, 10);
                    colorPickerView.initialColor = typedArray.getInt(4, Color.WHITE);
                    colorPickerView.borderColor = typedArray.getInt(10, Color.WHITE);
                    int rendererAttr = typedArray.getInt(12, 0);
                    // An attribute value of 1 selects renderer 2; 0 or any other value selects
                    // renderer 1. The renderer set from it is later replaced by renderer 1.
                    final ColorWheelRenderer renderer = RendererFactory.getRenderer(rendererAttr == 0 || rendererAttr != 1 ? 1 : 2);
                    colorPickerView.handleDrawable = typedArray.getResourceId(1, 0);
                    colorPickerView.borderDrawable = typedArray.getResourceId(6, 0);
                    colorPickerView.setRenderer(renderer);
                    colorPickerView.setDensity(colorPickerView.density);
                    colorPickerView.setInitialColor(colorPickerView.initialColor, true);
                    // Recycled once every attribute has been read; the TypedArray must not be read
                    // after this.
                    typedArray.recycle();
                    pickerState.colorPickerView = colorPickerView;
                    linearLayout.addView(colorPickerView, pickerParams);
                    builder.setView(linearLayout);
                    // Slot 0 holds the current colour so the picker opens on it; the other four
                    // slots stay empty.
                    Integer[] selectedColors = new Integer[]{PaintActivity.this.lastColor, null, null, null, null};
                    colorPickerView.setRenderer(RendererFactory.getRenderer(1));
                    pickerState.alphaSliderEnabled = false;
                    // Only this OK callback changes lastColor, so closing the dialog any other way
                    // leaves the colour and the highlighted item as they were.
                    builder.setPositiveButton("OK", new ColorPickerClickListener(pickerState,
                            (dialog, selectedColor, allColors) -> {
                                PaintActivity.this.lastColor = selectedColor;
                                // setColorPosition belongs to the anonymous adapter, so the picker
                                // item at position 0 becomes the highlighted item.
                                setColorPosition(position);
                                PaintActivity.this.setColor();
                            }));
                    // Density 12 replaces the styled density read earlier.
                    colorPickerView.setDensity(12);
                    Context dialogContext = builder.getContext();
                    int selectedIndex = 0;
                    // Walks the filled slots. Slot 0 holds lastColor, so selectedIndex = (0+1)/2 =
                    // 0; slot 1 is null, so the loop stops and the selection stays on lastColor.
                    for (int index = 0; index < 5 && selectedColors[index] != null; index++) {
                        selectedIndex = (index + 1) / 2;
                    }
                    colorPickerView.selectedColors = selectedColors;
                    colorPickerView.selectedIndex = selectedIndex;
                    Integer initialColor = selectedColors[selectedIndex];
                    // An empty slot falls back to opaque white.
                    colorPickerView.setInitialColor(initialColor == null ? Color.WHITE : initialColor, true);
                    colorPickerView.setShowBorder(true);
                    // Both sliders use this height, rounded to whole pixels the same way as the
                    // margins.
                    int height = (int) (dialogContext.getResources().getDimension(R.dimen.default_slider_height) + 0.5f);
                    lightnessSliderParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, height);
                    LightnessSlider lightnessSlider = new LightnessSlider(dialogContext);
                    Paint barPaint = PaintProvider.get().paint;
                    lightnessSlider.barPaint = barPaint;
                    Paint solidPaint = PaintProvider.get().paint;
                    lightnessSlider.solidPaint = solidPaint;
                    PaintHolder clearingHolder = PaintProvider.get();
                    Paint clearingPaint = clearingHolder.paint;
                    clearingPaint.setColor(Color.WHITE);
                    // The CLEAR transfer mode makes the clearing paint erase the pixels it is
                    // drawn over instead of painting white.
                    PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
                    clearingHolder.paint.setXfermode(porterDuffXfermode);
                    lightnessSlider.clearingPaint = clearingPaint;
                    pickerState.lightnessSlider = lightnessSlider;
                    pickerState.lightnessSlider.setLayoutParams(lightnessSliderParams);
                    linearLayout.addView(pickerState.lightnessSlider);
                    colorPickerView.setLightnessSlider(pickerState.lightnessSlider);
                    // Seeded with lastColor, from the same slot the picker view was given, so
                    // slider and wheel start on one colour.
                    pickerState.lightnessSlider.setColor(selectedColors[selectedIndex]);
                    pickerState.lightnessSlider.setShowBorder(true);
                    // The alpha slider is only added when the alphaSliderEnabled flag is set at this point.
                    if (pickerState.alphaSliderEnabled) {
                        sliderParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, height);
                        alphaSlider = new AlphaSlider(dialogContext);
                        Paint patternPaint = PaintProvider.get().paint;
                        alphaSlider.patternPaint = patternPaint;
                        Paint alphaBarPaint = PaintProvider.get().paint;
                        alphaSlider.barPaint = alphaBarPaint;
                        Paint alphaSolidPaint = PaintProvider.get().paint;
                        alphaSlider.solidPaint = alphaSolidPaint;
                        PaintHolder alphaClearingHolder = PaintProvider.get();
                        Paint alphaClearingPaint = alphaClearingHolder.paint;
                        alphaClearingPaint.setColor(Color.WHITE);
                        PorterDuffXfermode xFerMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
                        alphaClearingHolder.paint.setXfermode(xFerMode);
                        alphaSlider.clearingPaint = alphaClearingPaint;
                        alphaSlider.clearPaint = PaintProvider.get().paint;
                        pickerState.alphaSlider = alphaSlider;
                        pickerState.alphaSlider.setLayoutParams(sliderParams);
                        linearLayout.addView(pickerState.alphaSlider);
                        colorPickerView.setAlphaSlider(pickerState.alphaSlider);
                        pickerState.alphaSlider.setColor(selectedColors[selectedIndex]);
                        pickerState.alphaSlider.setShowBorder(true);
                    }
                    builder.create().show();
                } else {
                    // Preset entries set the highlight first, then parse the tapped hex string
                    // into lastColor and apply it.
                    setColorPosition(position);
                    PaintActivity.this.lastColor = Color.parseColor(colorStrings[position]);
                    PaintActivity.this.setColor();
                }
            }
        });
        // Runs once at setup so the swatches and the draw colour match lastColor before any
        // palette tap; it needs the swatch views that initBottomButton looks up.
        setColor();
    }


    private void setColor() {
        // Applies lastColor to the draw view unless the eraser (penType 2) is active, which keeps
        // painting white; the pen and dash take lastColor when selected again.
        if (penType != 2) mDraw.setPaintColor(lastColor);
        // The swatches are tinted with lastColor under every tool, so they keep showing the colour
        // that pen and dash will use even while the eraser paints white.
        Utils.setColorFilter(this.viewPenColor.getBackground(), this.lastColor);
        Utils.setColorFilter(this.viewDashColor, this.lastColor);
    }

    private void initSave() {
        TextView cvSave = findViewById(R.id.cv_save);
        cvSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the thickness panel, then saves on the same click.
                getViewThinkNess(PaintActivity.this).setVisibility(View.GONE);
                callSavePaint(PaintActivity.this);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so it already holds true while BaseActivity's onCreate
        // runs.
        this.isHideNavigationBar = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chemistry_activity_paint);
        // A missing extra reads as false, which gives the non-chat result shape in savePaint.
        this.isChat = getIntent().getBooleanExtra("is_chat", false);
        // The draw view must be found first, because the undo/redo, thickness, tool and colour
        // setup all call into it.
        this.mDraw = findViewById(R.id.free_draw_view);
        initFrame();
        initUndoRedo();
        initThinkNess();
        initBottomButton();
        // Must follow initBottomButton: its closing setColor call tints the swatch views that
        // initBottomButton finds.
        initColors();
        initSave();
        findViewById(R.id.bt_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                PaintActivity.this.onBackPressed();
            }
        });
        AdManager.getInstance().showBanner(this);
    }

    private void savePaint() {
        try {
            View view = findViewById(R.id.capture);
            // Uses the measured size of the capture view. At ARGB_8888 that is 4 bytes per pixel,
            // so 1080x1920 needs about 8.3 MB. A zero width or height makes createBitmap throw,
            // and the catch below shows an error, so nothing is saved and the screen stays open.
            Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            final File paintFile = new File(FileHelper.getNewPaintPath());
            // Try-with-resources closes the stream even if compress fails, and the finally frees
            // the bitmap's pixels in both cases; an IO failure still reaches the outer catch and
            // shows the error toast. Quality is 85 out of 100.
            try (FileOutputStream output = new FileOutputStream(paintFile)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, output);
                output.flush();
            } finally {
                bitmap.recycle();
            }
            // The file is already written when the ad is shown, and adDisplayed is not checked, so
            // the result is returned and the activity finishes whether or not an ad appeared.
            AdManager.getInstance().showInterstitial(new AdClosedListener() {
                @Override
                public void onAdClosed(boolean adDisplayed) {
                    if (getIsChat(PaintActivity.this)) {
                        Intent intent = new Intent();
                        intent.putExtra("url_path", paintFile.getAbsolutePath());
                        PaintActivity.this.setResult(Activity.RESULT_OK, intent);
                        PaintActivity.this.finish();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("Type", "Paint");
                        intent.putExtra("UriImage", Uri.fromFile(new File(paintFile.getAbsolutePath())).toString());
                        PaintActivity.this.setResult(Activity.RESULT_OK, intent);
                        PaintActivity.this.finish();
                    }
                }
            });
        } catch (Exception e) {
            // Failures from capture, file creation or writing all land here: no result is set and
            // the screen stays open.
            Toast.makeText(this, R.string.trans_error_commom, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the drawing and its undo and redo history when the screen is destroyed.
        this.mDraw.clearDraw();
        this.mDraw.clearDrawAndHistory();
        this.mDraw.clearHistory();
    }

    @Override
    public void onResume() {
        super.onResume();
        FileHelper.hideKeyboard(this);
    }

    /**
     * Static forwarders and accessors give code outside this class access to the private state and
     * methods above. getWSize returns the array itself, so writing through it changes the stored
     * widths.
     */
    public static void callSetColor(PaintActivity paintActivity) {
        paintActivity.setColor();
    }

    public static void callSavePaint(PaintActivity paintActivity) {
        paintActivity.savePaint();
    }

    public static int getLastColor(PaintActivity paintActivity) {
        return paintActivity.lastColor;
    }

    public static FreeDrawView getDraw(PaintActivity paintActivity) {
        return paintActivity.mDraw;
    }

    public static int getPenType(PaintActivity paintActivity) {
        return paintActivity.penType;
    }

    public static TextView getTvThinkNess(PaintActivity paintActivity) {
        return paintActivity.tvThinkNess;
    }

    public static View getViewThinkNess(PaintActivity paintActivity) {
        return paintActivity.viewThinkNess;
    }

    public static int[] getWSize(PaintActivity paintActivity) {
        return paintActivity.wSize;
    }

    /**
     * Sets lastColor only; callSetColor has to follow to push it to the draw view and the
     * swatches.
     */
    public static void setLastColor(PaintActivity paintActivity, int color) {
        paintActivity.lastColor = color;
    }

    public static Boolean getIsChat(PaintActivity paintActivity) {
        return paintActivity.isChat;
    }

    /**
     * A colour confirmed in the picker opened from palette item position: it becomes the current
     * colour and that item is highlighted (what the picker's OK button does in initColors).
     */
    public static void onColorSelected(PaintActivity paintActivity, int position, DialogInterface dialog, int selectedColor, Integer[] allColors) {
        // Same three steps as the picker's OK callback in initColors, but it reaches the adapter
        // through the RecyclerView. The cast holds because initColors sets a ColorPaintAdapter
        // subclass on rcv_color.
        paintActivity.lastColor = selectedColor;
        RecyclerView rcvColor = paintActivity.findViewById(R.id.rcv_color);
        ((ColorPaintAdapter) rcvColor.getAdapter()).setColorPosition(position);
        paintActivity.setColor();
    }
}
