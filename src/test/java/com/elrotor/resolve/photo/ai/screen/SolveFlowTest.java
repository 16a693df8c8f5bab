/*
 * Runs the solve pipeline end to end in Robolectric with native graphics. An image from the
 * camera, the gallery or the paint screen is cropped, loaded in the edit screen, solved with
 * AiChatServer running, then shown and checked in the recent history. The helpers chain as crop,
 * openEdit, solve and assertSolved, and use waitFor so background work can finish. Each pipeline
 * test opens the server in try-with-resources so it closes even when a check fails. Further tests
 * cover an answer with no problem in it, an image that cannot load, and the shape of a picker
 * cell.
 */
package com.elrotor.resolve.photo.ai.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrotor.resolve.photo.ai.R;
import com.elrotor.resolve.photo.ai.customview.photoview.PhotoView;
import com.elrotor.resolve.photo.ai.database.DataManager;
import com.elrotor.resolve.photo.ai.dialog.LoadingDialog;
import com.elrotor.resolve.photo.ai.dialog.NoTextFoundDialog;
import com.elrotor.resolve.photo.ai.libs.matisse.internal.entity.Item;
import com.elrotor.resolve.photo.ai.libs.matisse.model.Photo;
import com.elrotor.resolve.photo.ai.libs.matisse.ui.MatisseActivity;
import com.elrotor.resolve.photo.ai.libs.matisse.ui.PhotoAdapter;
import com.elrotor.resolve.photo.ai.models.ImageDetect;
import com.otaliastudios.cameraview.CameraFeed;
import com.otaliastudios.cameraview.CameraView;
import com.sun.net.httpserver.HttpServer;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import crop.CropIntentBuilder;
import io.noties.markwon.image.AsyncDrawableSpan;
import ru.noties.jlatexmath.JLatexMathDrawable;
import ru.noties.jlatexmath.JLatexMathInitProvider;
import stubs.servers.AiChatServer;

/** Photo or gallery image -> crop -> edit -> solve -> result, with the AI stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SolveFlowTest {

    @Before
    public void startProviders() {
        // Runs before every test, so the LaTeX provider is ready before any formula can be drawn.
        startLatexProvider();
    }

    /**
     * As Android starts the providers the merged manifest declares, at process start. Every test
     * that shows an answer calls it first: a formula drawn before it breaks jlatexmath for the run.
     */
    public static void startLatexProvider() {
        // setupContentProvider creates the provider under an authority built from the package name
        // and calls its onCreate.
        Robolectric.setupContentProvider(JLatexMathInitProvider.class,
                RuntimeEnvironment.getApplication().getPackageName() + ".jlatexmathinitprovider");
    }

    /**
     * Polls the condition and fails with "timed out" after 20 seconds of real time. Each round
     * advances the paused main looper by 20 ms, running the tasks due in that span, then sleeps 20
     * ms of wall time so background threads can progress. An interrupt is rethrown unchecked.
     */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * A 120 by 80 image filled with one solid colour, encoded in the given format; the quality of
     * 90 only matters for lossy formats such as JPEG.
     */
    static byte[] picture(Bitmap.CompressFormat format) {
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.rgb(40, 90, 200));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 90, out);
        return out.toByteArray();
    }

    /** The crop Home starts for a picked or taken image, finished with the crop screen's Done. */
    static String crop(Uri source) {
        Application app = RuntimeEnvironment.getApplication();
        // A nanoTime-based name gives each crop its own output file in the cache, so repeated
        // crops in one run do not overwrite each other.
        Uri output = Uri.fromFile(new File(app.getCacheDir(), "crop_" + System.nanoTime() + ".png"));
        CropIntentBuilder request = CropIntentBuilder.of(source, output);
        // Asks the crop screen for PNG output, passed as the enum's name under the screen's option
        // key.
        request.getOptions().putString("com.writetext.onphoto.CompressionFormatName", Bitmap.CompressFormat.PNG.name());
        Intent intent = request.getCropIntent();
        // setClass points the intent at UCropActivity explicitly so Robolectric can build it, and
        // the options bundle, PNG format included, is merged into its extras.
        intent.setClass(app, UCropActivity.class);
        intent.putExtras(request.getOptions());
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, intent).setup().visible().get();
        // button1 is the crop screen's Done. It must give RESULT_OK with the cropped file's Uri
        // under the OutputUri extra, and that Uri's path is returned.
        cropScreen.findViewById(android.R.id.button1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        Uri result = shadowOf(cropScreen).getResultIntent().getParcelableExtra("com.writetext.onphoto.OutputUri");
        return result.getPath();
    }

    /** The edit screen as Home opens it after a crop, with its image loaded. */
    static EditTranslateActivityNew openEdit(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditTranslateActivityNew.class);
        intent.putExtra("url_path", path);
        EditTranslateActivityNew edit = Robolectric.buildActivity(EditTranslateActivityNew.class, intent)
                .setup().visible().get();
        PhotoView photo = edit.findViewById(R.id.iv_background);
        // Setup alone does not mean the image is loaded, so the wait lasts until the PhotoView has
        // a source bitmap.
        waitFor(() -> photo.getSrcBitmap() != null);
        return edit;
    }

    /** Solve on the edit screen, then the result screen it starts. */
    static MathResultActivity solve(EditTranslateActivityNew edit) {
        edit.findViewById(R.id.tv_translate).performClick();
        // peekNextStartedActivity leaves the intent queued, so polling cannot lose it. An intent
        // with no component, or one for another screen, keeps the wait going.
        waitFor(() -> {
            Intent next = shadowOf(edit).peekNextStartedActivity();
            return next != null && next.getComponent() != null && MathResultActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // The same intent is then taken off the queue and used to build the result screen.
        Intent next = shadowOf(edit).getNextStartedActivity();
        return Robolectric.buildActivity(MathResultActivity.class, next).setup().visible().get();
    }

    static void assertSolved(MathResultActivity result, String path) {
        String shown = ((TextView) result.findViewById(R.id.tv_solution)).getText().toString();
        // The shown text is the failure message, so a failed check prints what was displayed; no
        // ** may remain, because Markdown bold marks must be rendered and not left as text.
        assertTrue(shown, shown.contains("Prompt:"));
        assertFalse(shown, shown.contains("**"));
        // The formula is drawn: its span holds a sized LaTeX picture and no raw TeX stays text.
        waitFor(() -> {
            Spanned text = (Spanned) ((TextView) result.findViewById(R.id.tv_solution)).getText();
            // plain copies the text with every character under a formula span blanked. The wait
            // ends only when at least one span exists, each span holds a JLatexMathDrawable of
            // non-zero width, and no raw \sum is left outside the spans.
            StringBuilder plain = new StringBuilder(text);
            AsyncDrawableSpan[] formulas = text.getSpans(0, text.length(), AsyncDrawableSpan.class);
            for (AsyncDrawableSpan formula : formulas) {
                if (!(formula.getDrawable().getResult() instanceof JLatexMathDrawable)
                        || formula.getDrawable().getResult().getBounds().width() == 0) return false;
                for (int i = text.getSpanStart(formula); i < text.getSpanEnd(formula); i++) plain.setCharAt(i, ' ');
            }
            return formulas.length > 0 && !plain.toString().contains("\\sum");
        });
        boolean inRecent = false;
        // The image path must also match exactly the image path of some row in DataManager's
        // recent-detection list.
        for (ImageDetect row : DataManager.getInstance(result).getRecentDetect(result)) {
            inRecent |= path.equals(row.getPathImage());
        }
        assertTrue(inRecent);
    }

    @Test
    public void photoIsCroppedSolvedAndKept() throws Exception {
        try (AiChatServer server = AiChatServer.start(AiChatServer.DEFAULT_PORT)) {
            ActivityController<CameraActivity> camera = Robolectric.buildActivity(CameraActivity.class).setup();
            // Feeds a 120 by 80 JPEG to the camera view as a captured snapshot; the wait ends once
            // the camera screen is finishing with its result.
            CameraFeed.deliverSnapshot((CameraView) camera.get().findViewById(R.id.camera),
                    picture(Bitmap.CompressFormat.JPEG), 120, 80);
            waitFor(() -> camera.get().isFinishing());
            Intent taken = shadowOf(camera.get()).getResultIntent();
            assertEquals("Camera", taken.getStringExtra("Type"));

            String path = crop(Uri.parse(taken.getStringExtra("UriImage")));
            assertSolved(solve(openEdit(path)), path);
        }
    }

    @Test
    public void galleryImageIsCroppedSolvedAndKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registers TestMediaStore under the MediaStore authority, so the insert below and the
        // picker's queries reach it.
        Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // The insert returns the row's content Uri, and the picture bytes are then written through
        // that Uri into the provider's file.
        Uri image = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = app.getContentResolver().openOutputStream(image)) {
            out.write(picture(Bitmap.CompressFormat.PNG));
        }
        try (AiChatServer server = AiChatServer.start(AiChatServer.DEFAULT_PORT)) {
            MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class).setup().visible().get();
            RecyclerView grid = picker.findViewById(R.id.recyclerview);
            // measure(0, 0) passes unspecified specs, and the 1080 by 1920 layout then makes the
            // grid bind its cells, so position 0 has a view holder to click.
            grid.measure(0, 0);
            grid.layout(0, 0, 1080, 1920);
            grid.findViewHolderForAdapterPosition(0).itemView.performClick();
            // Clicking the cell sets the picker's result to the selected Item, and its contentUri
            // is what gets cropped.
            Item item = shadowOf(picker).getResultIntent().getParcelableExtra(MatisseActivity.EXTRA_RESULT_SELECTION);

            String path = crop(item.contentUri);
            assertSolved(solve(openEdit(path)), path);
        }
    }

    @Test
    public void drawingIsCroppedSolvedAndKept() throws Exception {
        try (AiChatServer server = AiChatServer.start(AiChatServer.DEFAULT_PORT)) {
            ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
            // Clears anything Home started during setup, so the next request read is the one made
            // by the paint button.
            shadowOf(home.get()).clearNextStartedActivities();
            home.get().findViewById(R.id.btn_paint).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent paintRequest = shadowOf(home.get()).getNextStartedActivityForResult().intent;
            PaintActivity paint = Robolectric.buildActivity(PaintActivity.class, paintRequest).setup().visible().get();
            PaintActivityTest.stroke(paint.findViewById(R.id.free_draw_view), 40);
            paint.findViewById(R.id.cv_save).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Separately built screens do not pass results to each other here, so each result is
            // handed back to Home with receiveResult: first the drawing, then the crop.
            shadowOf(home.get()).receiveResult(paintRequest, Activity.RESULT_OK, shadowOf(paint).getResultIntent());
            shadowOf(Looper.getMainLooper()).idle();

            Intent cropRequest = shadowOf(home.get()).getNextStartedActivityForResult().intent;
            UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, cropRequest).setup().visible().get();
            cropScreen.findViewById(android.R.id.button1).performClick();
            shadowOf(home.get()).receiveResult(cropRequest, Activity.RESULT_OK, shadowOf(cropScreen).getResultIntent());
            shadowOf(Looper.getMainLooper()).idle();
            // After the crop result Home starts the edit screen. Its url_path is a Uri string,
            // parsed to check that the file on disk is non-empty.
            Intent edit = shadowOf(home.get()).getNextStartedActivity();
            String path = edit.getStringExtra("url_path");
            assertTrue(new File(Uri.parse(path).getPath()).length() > 0);
            assertSolved(solve(openEdit(path)), path);
        }
    }

    @Test
    public void answerWithNoProblemShowsTheNoTextDialog() throws Exception {
        String noProblem = RuntimeEnvironment.getApplication().getString(R.string.result_1);
        // A plain HTTP server on local port 8181 answers every path with status true and a message
        // made of the app's result_1 string plus a period.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8181), 0);
        server.createContext("/", exchange -> {
            byte[] body = ("{\"status\":\"true\",\"messgaes\":\"" + noProblem + ".\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "blank.jpg");
            java.nio.file.Files.write(file.toPath(), picture(Bitmap.CompressFormat.JPEG));
            EditTranslateActivityNew edit = openEdit(file.getPath());
            edit.findViewById(R.id.tv_translate).performClick();
            // The edit screen must show the no-text dialog and start no result screen. The finally
            // block stops the server with no delay even when a check fails.
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof NoTextFoundDialog);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(null, shadowOf(edit).peekNextStartedActivity());
        } finally {
            server.stop(0);
        }
    }

    /** An image the edit screen cannot load closes its loading dialog. */
    @Test
    public void unreadableImageClosesTheLoading() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditTranslateActivityNew.class);
        // The path names a cache file that is never created.
        intent.putExtra("url_path", new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.png").getPath());
        Robolectric.buildActivity(EditTranslateActivityNew.class, intent).setup().visible();
        // Right after setup the latest dialog must be the loading dialog, and the wait then
        // requires that same dialog to stop showing.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        waitFor(() -> !loading.isShowing());
    }

    /** A picked photo's cell is a square of its width before its image loads. */
    @Test
    public void photoCellIsSquareBeforeItsImageLoads() {
        Application app = RuntimeEnvironment.getApplication();
        Photo photo = new Photo();
        // The photo's file does not exist, so its image never loads and only layout sizes the
        // cell.
        photo.paths = new File(app.getCacheDir(), "missing.png").getPath();
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(photo);
        RecyclerView grid = new RecyclerView(app);
        // Three columns in an exact 900 by 900 grid give cells about 300 wide; the image view must
        // have a positive width and be exactly as tall as it is wide.
        grid.setLayoutManager(new GridLayoutManager(app, 3));
        grid.setAdapter(new PhotoAdapter(photos, app, null));
        grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 900, 900);
        View cell = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgViewPhoto);
        assertTrue(cell.getWidth() > 0);
        assertEquals(cell.getWidth(), cell.getHeight());
    }
}
