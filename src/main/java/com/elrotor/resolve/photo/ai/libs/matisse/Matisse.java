package com.elrotor.resolve.photo.ai.libs.matisse;

import android.app.Activity;

import java.util.Set;

/**
 * Entry point of the app's image picker: {@code Matisse.from(activity).choose(types, ...)...forResult(code)}
 * opens {@link com.elrotor.resolve.photo.ai.libs.matisse.ui.MatisseActivity}, which returns the picked
 * {@link com.elrotor.resolve.photo.ai.libs.matisse.internal.entity.Item} under "item_image".
 */
public final class Matisse {

    final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    /**
     * @param mediaTypeExclusive kept for the callers; only images are listed, so there is no other
     *                           media type to exclude
     */
    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes);
    }
}
