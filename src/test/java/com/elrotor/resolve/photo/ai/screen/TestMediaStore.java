/*
 * Keeps an in-memory MediaStore as a list whose index i holds the row with id i + 1. Each image's
 * bytes live in a cache file named media- plus that id. insert adds a row, openFile opens the
 * matching file, and query lists rows newest first with sizes taken from the files. Nothing is
 * ever deleted or updated.
 */
package com.elrotor.resolve.photo.ai.screen;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's MediaStore for tests (authority "media"): images inserted with their MIME type,
 * their bytes written through openOutputStream, listed by query and read back through openInputStream.
 */
public class TestMediaStore extends ContentProvider {

    private final List<ContentValues> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        // Ids follow insert order starting at 1, DATE_ADDED is in seconds, and the returned Uri is
        // always under EXTERNAL_CONTENT_URI whatever Uri was passed in.
        long id = rows.size() + 1;
        row.put(MediaStore.Images.Media._ID, id);
        row.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        rows.add(row);
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // Selection, arguments and sort order are ignored. Rows go out last-inserted first, and
        // any projected column a row lacks comes out null.
        for (int i = rows.size() - 1; i >= 0; i--) {
            ContentValues row = rows.get(i);
            // SIZE is read from the file on every query, so bytes written after the insert are
            // counted; a file that does not exist gives 0.
            row.put(MediaStore.Images.Media.SIZE, file(i + 1).length());
            Object[] values = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                values[c] = row.get(projection[c]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // ParcelFileDescriptor parses the mode, so "w" creates and truncates the file; this is how
        // openOutputStream stores an image's bytes.
        return ParcelFileDescriptor.open(file(ContentUris.parseId(uri)), ParcelFileDescriptor.parseMode(mode));
    }

    private File file(long id) {
        return new File(getContext().getCacheDir(), "media-" + id);
    }

    @Override
    public String getType(Uri uri) {
        // The id taken from the Uri is turned back into a list index by subtracting 1.
        return rows.get((int) ContentUris.parseId(uri) - 1).getAsString(MediaStore.Images.Media.MIME_TYPE);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
