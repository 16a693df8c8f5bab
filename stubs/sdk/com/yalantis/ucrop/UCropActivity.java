// Stand-in for UCrop (not served): a small crop screen under the name the app starts. It shows the
// image of "com.writetext.onphoto.InputUri" with a free crop frame (drag an edge or a corner to
// resize it, drag inside to move it), and "Done" (android.R.id.button1) writes the framed part to
// "com.writetext.onphoto.OutputUri" in the CompressionFormatName/CompressionQuality asked for, then
// returns RESULT_OK with OutputUri. "Cancel" (android.R.id.button2) returns RESULT_CANCELED; a
// failure returns 96 with the Throwable under "com.writetext.onphoto.Error". The frame is always
// free (FreeStyleCrop is what the app asks for); ToolbarColor, StatusBarColor and
// UcropColorControlsWidgetActive colour the bar and the frame.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import crop.CropIntentBuilder;

public class UCropActivity extends Activity {

    public static final int RESULT_ERROR = 96;
    /** Larger images are decoded at a power-of-two reduction so neither side exceeds this. */
    private static final int MAX_DECODE_SIDE = 2048;

    private Bitmap source;
    private CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        try {
            source = decode((Uri) intent.getParcelableExtra(CropIntentBuilder.EXTRA_INPUT_URI));
        } catch (Exception e) {
            fail(e);
            return;
        }
        int toolbarColor = intent.getIntExtra(CropIntentBuilder.EXTRA_TOOLBAR_COLOR, Color.WHITE);
        getWindow().setStatusBarColor(intent.getIntExtra(CropIntentBuilder.EXTRA_STATUS_BAR_COLOR, toolbarColor));
        int textColor = ColorUtils.calculateLuminance(toolbarColor) > 0.5 ? Color.BLACK : Color.WHITE;
        float density = getResources().getDisplayMetrics().density;

        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(toolbarColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barButton(android.R.id.button2, android.R.string.cancel, textColor, density);
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        TextView done = barButton(android.R.id.button1, android.R.string.ok, textColor, density);
        done.setOnClickListener(v -> crop());
        bar.addView(cancel);
        bar.addView(new View(this), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(done);

        cropView = new CropView(this, source,
                intent.getIntExtra(CropIntentBuilder.EXTRA_WIDGET_COLOR, Color.BLUE), density);
        cropView.setBackgroundColor(Color.BLACK);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (56 * density)));
        root.addView(cropView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    private TextView barButton(int id, int text, int color, float density) {
        TextView button = new TextView(this);
        button.setId(id);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(16);
        int pad = (int) (16 * density);
        button.setPadding(pad, pad / 2, pad, pad / 2);
        return button;
    }

    private Bitmap decode(Uri uri) throws IOException {
        if (uri == null) {
            throw new IOException("No input Uri");
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_DECODE_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            // BitmapFactory does not apply the EXIF orientation, so a photo stored sideways shows
            // and is cropped as stored here, whereas UCrop turns it upright before showing it.
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode " + uri);
        }
        return bitmap;
    }

    private void crop() {
        Intent intent = getIntent();
        Uri output = intent.getParcelableExtra(CropIntentBuilder.EXTRA_OUTPUT_URI);
        try {
            if (output == null) {
                throw new IOException("No output Uri");
            }
            Rect frame = cropView.getCropRectInBitmap();
            // The crop is cut from the decoded bitmap, not the original file, so large images lose
            // resolution: a 5000-pixel side gets inSampleSize 4 (5000/2 = 2500 is still over 2048,
            // 5000/4 = 1250 is not), and the output is at a quarter of the original scale. UCrop
            // crops the original image.
            Bitmap cropped = Bitmap.createBitmap(source, frame.left, frame.top, frame.width(), frame.height());
            String formatName = intent.getStringExtra(CropIntentBuilder.EXTRA_COMPRESSION_FORMAT_NAME);
            Bitmap.CompressFormat format = formatName == null
                    ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(formatName);
            int quality = intent.getIntExtra(CropIntentBuilder.EXTRA_COMPRESSION_QUALITY, 90);
            try (OutputStream out = openOutput(output)) {
                if (!cropped.compress(format, quality, out)) {
                    throw new IOException("Cannot write " + output);
                }
            }
            Intent result = new Intent();
            // Only the output Uri is returned here, while UCrop also puts the crop's aspect ratio,
            // image width and height, and x and y offsets into the result.
            result.putExtra(CropIntentBuilder.EXTRA_OUTPUT_URI, output);
            setResult(RESULT_OK, result);
            finish();
        } catch (Exception e) {
            fail(e);
        }
    }

    private OutputStream openOutput(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            File parent = file.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("Cannot create " + parent);
            }
            return new FileOutputStream(file);
        }
        OutputStream out = getContentResolver().openOutputStream(uri);
        if (out == null) {
            throw new IOException("Cannot open " + uri);
        }
        return out;
    }

    private void fail(Throwable error) {
        Intent result = new Intent();
        result.putExtra(CropIntentBuilder.EXTRA_ERROR, error);
        setResult(RESULT_ERROR, result);
        finish();
    }

    /** The image fitted into the view with a margin, under a crop frame the user moves and resizes. */
    static class CropView extends View {
        private static final int LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8, MOVE = 16;

        private final Bitmap bitmap;
        private final Matrix matrix = new Matrix();
        private final RectF imageRect = new RectF();
        private final RectF frame = new RectF();
        private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint dimPaint = new Paint();
        private final float touchSlop;
        private final float minSide;
        private int dragging;
        private float lastX, lastY;

        CropView(Context context, Bitmap bitmap, int frameColor, float density) {
            super(context);
            this.bitmap = bitmap;
            framePaint.setColor(frameColor);
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setStrokeWidth(2 * density);
            dimPaint.setColor(0x99000000);
            touchSlop = 24 * density;
            minSide = 48 * density;
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            float margin = touchSlop;
            matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(margin, margin, w - margin, h - margin), Matrix.ScaleToFit.CENTER);
            imageRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(imageRect);
            frame.set(imageRect);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, matrix, null);
            canvas.drawRect(0, 0, getWidth(), frame.top, dimPaint);
            canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), dimPaint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, dimPaint);
            canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, dimPaint);
            canvas.drawRect(frame, framePaint);
        }

        /**
         * Only single-pointer drags of the frame are handled, and the image stays fitted under it,
         * whereas UCrop's crop view also lets the user pinch-zoom and rotate the image.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX(), y = event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    dragging = 0;
                    if (Math.abs(x - frame.left) < touchSlop) dragging |= LEFT;
                    else if (Math.abs(x - frame.right) < touchSlop) dragging |= RIGHT;
                    if (Math.abs(y - frame.top) < touchSlop) dragging |= TOP;
                    else if (Math.abs(y - frame.bottom) < touchSlop) dragging |= BOTTOM;
                    if (dragging == 0 && frame.contains(x, y)) dragging = MOVE;
                    lastX = x;
                    lastY = y;
                    return dragging != 0;
                case MotionEvent.ACTION_MOVE:
                    drag(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                    return true;
                default:
                    return true;
            }
        }

        private void drag(float dx, float dy) {
            if (dragging == MOVE) {
                dx = Math.max(imageRect.left - frame.left, Math.min(imageRect.right - frame.right, dx));
                dy = Math.max(imageRect.top - frame.top, Math.min(imageRect.bottom - frame.bottom, dy));
                frame.offset(dx, dy);
                return;
            }
            if ((dragging & LEFT) != 0) frame.left = Math.max(imageRect.left, Math.min(frame.right - minSide, frame.left + dx));
            if ((dragging & RIGHT) != 0) frame.right = Math.min(imageRect.right, Math.max(frame.left + minSide, frame.right + dx));
            if ((dragging & TOP) != 0) frame.top = Math.max(imageRect.top, Math.min(frame.bottom - minSide, frame.top + dy));
            if ((dragging & BOTTOM) != 0) frame.bottom = Math.min(imageRect.bottom, Math.max(frame.top + minSide, frame.bottom + dy));
        }

        /** The frame in the bitmap's pixels; the whole bitmap before the view has a size. */
        Rect getCropRectInBitmap() {
            Rect whole = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            if (frame.isEmpty()) {
                return whole;
            }
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            RectF mapped = new RectF(frame);
            inverse.mapRect(mapped);
            Rect rect = new Rect();
            mapped.round(rect);
            if (!rect.intersect(whole) || rect.isEmpty()) {
                return whole;
            }
            return rect;
        }
    }
}
