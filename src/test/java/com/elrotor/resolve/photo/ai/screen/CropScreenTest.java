/*
 * Builds a 200×100 PNG with a red left half and a blue right half. CropIntentBuilder turns it into
 * a crop request from that file to an output file, and the test runs the request in UCropActivity
 * under Robolectric with native graphics, so bitmaps are really drawn and encoded. A touch drag
 * moves the crop frame's left edge to the middle of the view. Pressing the confirm button is then
 * expected to write only the right half. The output file is decoded to check its size and that its
 * left side is blue.
 */
package com.elrotor.resolve.photo.ai.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import crop.CropIntentBuilder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropScreenTest {

    /** The crop request the app builds: the frame's left edge dragged to the middle keeps the right half. */
    @Test
    public void cropWritesTheFramedPartToTheOutputFile() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File input = new File(dir, "input.png");
        File output = new File(dir, "out/result.png");
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.RED);
        // After clipping to x 100–200, the second drawColor paints only the right half blue and
        // leaves the left 100 pixels red.
        canvas.clipRect(100, 0, 200, 100);
        canvas.drawColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(input)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        CropIntentBuilder request = CropIntentBuilder.of(Uri.fromFile(input), Uri.fromFile(output));
        // Asks for PNG output, so the result decodes without lossy colour changes and the exact
        // pixel check at the end can hold.
        request.getOptions().putString("com.writetext.onphoto.CompressionFormatName", Bitmap.CompressFormat.PNG.name());
        Intent intent = request.getCropIntent();
        // Aims the intent at UCropActivity explicitly and copies the builder's options into its
        // extras, so the activity reads the same settings.
        intent.setClass(RuntimeEnvironment.getApplication(), UCropActivity.class);
        intent.putExtras(request.getOptions());
        UCropActivity activity = Robolectric.buildActivity(UCropActivity.class, intent).setup().visible().get();

        // Child 1 of the content root is taken as the crop view. The drag below depends on that
        // child order.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        View cropView = root.getChildAt(1);
        // Converts 24 dp to pixels through the display density. At density 1 this is 24 pixels; at
        // density 2.625 it is 63 pixels.
        float left = 24 * activity.getResources().getDisplayMetrics().density; // the frame starts on the image
        float y = cropView.getHeight() / 2f;
        // Down, move and up all happen at the same height, so only the left edge is dragged,
        // horizontally, to half the view's width.
        touch(cropView, MotionEvent.ACTION_DOWN, left, y);
        touch(cropView, MotionEvent.ACTION_MOVE, cropView.getWidth() / 2f, y);
        touch(cropView, MotionEvent.ACTION_UP, cropView.getWidth() / 2f, y);
        // The checks below expect this click to produce RESULT_OK and to write the output file.
        activity.findViewById(android.R.id.button1).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Uri.fromFile(output), result.getParcelableExtra("com.writetext.onphoto.OutputUri"));
        Bitmap cropped;
        try (FileInputStream in = new FileInputStream(output)) {
            cropped = BitmapFactory.decodeStream(in);
        }
        assertNotNull(cropped);
        // The width may be off by up to 2 pixels from rounding of the dragged edge. The height
        // must keep the full 100.
        assertEquals(100, cropped.getWidth(), 2);
        assertEquals(100, cropped.getHeight());
        // x 5 lies inside the kept part, so blue there shows that the red left half was cut away.
        assertEquals(Color.BLUE, cropped.getPixel(5, 50));
    }

    /**
     * Builds a single-pointer event with the same down time and event time and meta state 0, and
     * dispatches it straight to the view.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
