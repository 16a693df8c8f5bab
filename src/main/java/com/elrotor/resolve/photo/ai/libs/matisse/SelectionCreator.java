/*
 * Collects picker options on a builder and turns them into intent extras in one call. Only the
 * theme, orientation, thumbnail scale and MIME types reach MatisseActivity, while imageEngine
 * writes straight to a static field of that activity. Nothing is read until forResult, so the
 * options can be set in any order.
 */
package com.elrotor.resolve.photo.ai.libs.matisse;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.elrotor.resolve.photo.ai.libs.matisse.engine.impl.GlideEngine;
import com.elrotor.resolve.photo.ai.libs.matisse.ui.MatisseActivity;

import java.util.ArrayList;
import java.util.Set;

/**
 * The picker's options, set in a chain and handed to MatisseActivity by {@link #forResult(int)}.
 * The picker returns the first image tapped, so the options of a multiple choice (countable,
 * showPreview, maxSelectable above 1) change nothing.
 */
public final class SelectionCreator {

    private final Matisse matisse;
    /**
     * Names such as "image/jpeg", in the iteration order of the given set; MatisseActivity turns
     * them into the query's IN list.
     */
    private final ArrayList<String> mimeTypes = new ArrayList<>();
    /**
     * Stays 0 unless theme() is called, which MatisseActivity takes as "keep the activity's own
     * theme".
     */
    private int themeId;
    private int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    /**
     * A fraction of a third of the screen width: on a 1080 px wide screen the default gives 180 px
     * thumbnails.
     */
    private float thumbnailScale = 0.5f;

    SelectionCreator(Matisse matisse, Set<MimeType> types) {
        this.matisse = matisse;
        for (MimeType type : types) {
            mimeTypes.add(type.mimeTypeName);
        }
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        return this;
    }

    public SelectionCreator theme(int themeId) {
        this.themeId = themeId;
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        this.thumbnailScale = scale;
        return this;
    }

    public SelectionCreator imageEngine(GlideEngine engine) {
        // The field is static, so this engine also serves every later picker, not just the one
        // this chain opens.
        MatisseActivity.imageEngine = engine;
        return this;
    }

    public SelectionCreator showPreview(boolean showPreview) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(matisse.activity, MatisseActivity.class);
        intent.putStringArrayListExtra(MatisseActivity.EXTRA_MIME_TYPES, mimeTypes);
        intent.putExtra(MatisseActivity.EXTRA_THEME, themeId);
        intent.putExtra(MatisseActivity.EXTRA_ORIENTATION, orientation);
        intent.putExtra(MatisseActivity.EXTRA_THUMBNAIL_SCALE, thumbnailScale);
        // The picked Item comes back to this activity's onActivityResult under requestCode.
        matisse.activity.startActivityForResult(intent, requestCode);
    }
}
