/*
 * Runs one synchronous MediaStore query in onCreate, filtered by the MIME types from the intent,
 * and gives the cursor to the grid adapter, which owns it and later closes it. The thumbnail size
 * comes from the screen width, the span count and the scale extra. A tap ends the activity with
 * RESULT_OK and the parcelled Item; the close button ends it with RESULT_CANCELED.
 */
package com.elrotor.resolve.photo.ai.libs.matisse.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ClickListener;

import com.elrotor.resolve.photo.ai.R;
import com.elrotor.resolve.photo.ai.libs.matisse.engine.impl.GlideEngine;
import com.elrotor.resolve.photo.ai.libs.matisse.internal.entity.Item;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The app's image picker: lists the device's images from MediaStore, newest first, and returns
 * the one tapped as an {@link Item} under "item_image". Back or the close button cancels.
 */
public class MatisseActivity extends AppCompatActivity implements ImageAlbumAdapter.OnItemInteraction {

    public static final String EXTRA_RESULT_SELECTION = "item_image";
    public static final String EXTRA_MIME_TYPES = "matisse_mime_types";
    public static final String EXTRA_THEME = "matisse_theme";
    public static final String EXTRA_ORIENTATION = "matisse_orientation";
    public static final String EXTRA_THUMBNAIL_SCALE = "matisse_thumbnail_scale";
    /**
     * Columns of the grid, and also the divisor for the thumbnail size.
     */
    private static final int SPAN_COUNT = 3;

    /** Set by the selection chain's imageEngine(). */
    public static GlideEngine imageEngine = new GlideEngine();

    private ImageAlbumAdapter adapter;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        int theme = intent.getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            // Set before super.onCreate and setContentView so that the chosen theme applies to the
            // inflated layout.
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        setRequestedOrientation(intent.getIntExtra(EXTRA_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));
        setContentView(R.layout.matisse_activity_picker);
        View close = findViewById(R.id.button_back);
        close.setOnClickListener(new ClickListener(2, this, close));
        emptyView = findViewById(R.id.empty_view);

        float scale = intent.getFloatExtra(EXTRA_THUMBNAIL_SCALE, 0.5f);
        // Example: at 1080 px wide and scale 0.5, 1080 / 3 is 360 in integer division, and times
        // 0.5 gives 180 px.
        int thumbnailSize = (int) (getResources().getDisplayMetrics().widthPixels / SPAN_COUNT * scale);
        // At least 1 px, so a scale of 0 or a very narrow screen still gives Glide a valid size.
        adapter = new ImageAlbumAdapter(imageEngine, Math.max(1, thumbnailSize), this);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        recyclerView.setAdapter(adapter);

        ArrayList<String> mimeTypes = intent.getStringArrayListExtra(EXTRA_MIME_TYPES);
        showImages(this, queryImages(mimeTypes));
    }

    private Cursor queryImages(ArrayList<String> mimeTypes) {
        // Rows with a size of 0 are left out.
        String selection = MediaStore.Images.Media.SIZE + " > 0";
        String[] args = null;
        if (mimeTypes != null && !mimeTypes.isEmpty()) {
            // One placeholder per type, with the names as arguments; five types give IN
            // (?,?,?,?,?). A null or empty list skips this filter and lists every image.
            selection += " AND " + MediaStore.Images.Media.MIME_TYPE + " IN ("
                    + TextUtils.join(",", Collections.nCopies(mimeTypes.size(), "?")) + ")";
            args = mimeTypes.toArray(new String[0]);
        }
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.SIZE};
        // Newest first by date added. The resolver may return null, which showImages shows as an
        // empty grid.
        return getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                selection, args, MediaStore.Images.Media.DATE_ADDED + " DESC");
    }

    /** Shows the images of the loaded cursor, or the empty text when there are none. */
    public static void showImages(MatisseActivity activity, Cursor cursor) {
        activity.adapter.swapCursor(cursor);
        boolean empty = cursor == null || cursor.getCount() == 0;
        activity.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /** The close button: leaves the picker with nothing picked. */
    public static void handleViewClick(MatisseActivity activity, View button, View v) {
        activity.setResult(RESULT_CANCELED);
        activity.finish();
    }

    @Override
    public void onItemClick(Item item) {
        Intent result = new Intent();
        result.putExtra(EXTRA_RESULT_SELECTION, item);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null makes the adapter close the last cursor.
        adapter.swapCursor(null);
    }
}
