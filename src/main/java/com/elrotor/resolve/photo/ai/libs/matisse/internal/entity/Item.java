/*
 * An Item is built either from a MediaStore cursor row, while the picker's grid binds, or from a
 * parcel, when the picked image travels back in the result intent. In both cases contentUri is
 * what loads or opens the image.
 */
package com.elrotor.resolve.photo.ai.libs.matisse.internal.entity;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

/**
 * One image of the MediaStore, as the picker returns it under "item_image".
 */
public class Item implements Parcelable {

    public final long id;
    public final String mimeType;
    public final long size;
    public final Uri contentUri;

    public Item(long id, String mimeType, long size) {
        this.id = id;
        this.mimeType = mimeType;
        this.size = size;
        // The images collection with the id appended; for id 42 the URI ends in "/42".
        this.contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    /** The item at the cursor's row; the cursor holds _ID, MIME_TYPE and SIZE of MediaStore.Images. */
    public static Item valueOf(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks any of the
        // three columns.
        return new Item(
                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)),
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE)),
                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)));
    }

    protected Item(Parcel in) {
        // Reads in the order writeToParcel writes: id, mimeType, size, contentUri. Changing one
        // side alone misreads every field after the change.
        id = in.readLong();
        mimeType = in.readString();
        size = in.readLong();
        contentUri = in.readParcelable(Uri.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(mimeType);
        dest.writeLong(size);
        dest.writeParcelable(contentUri, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
