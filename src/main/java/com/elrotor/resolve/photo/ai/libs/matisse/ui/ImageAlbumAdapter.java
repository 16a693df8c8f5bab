/*
 * Binds each grid position by moving the shared cursor to that row and building an Item from it.
 * The holder keeps that Item, so a tap returns the image it shows. swapCursor is the only way the
 * data changes, and a null cursor gives an empty grid.
 */
package com.elrotor.resolve.photo.ai.libs.matisse.ui;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ClickListener;

import com.elrotor.resolve.photo.ai.R;
import com.elrotor.resolve.photo.ai.libs.matisse.engine.impl.GlideEngine;
import com.elrotor.resolve.photo.ai.libs.matisse.internal.entity.Item;

/**
 * The picker's grid: one square thumbnail per row of a MediaStore images cursor. The adapter owns
 * the cursor and closes it when another replaces it.
 */
public class ImageAlbumAdapter extends RecyclerView.Adapter<ImageAlbumAdapter.ImageAlbumViewHolder> {

    public interface OnItemInteraction {
        void onItemClick(Item item);
    }

    private final GlideEngine engine;
    /**
     * Side of the square Glide loads, in pixels, as MatisseActivity computes it.
     */
    private final int thumbnailSize;
    private final OnItemInteraction listener;
    private Cursor cursor;

    public ImageAlbumAdapter(GlideEngine engine, int thumbnailSize, OnItemInteraction listener) {
        this.engine = engine;
        this.thumbnailSize = thumbnailSize;
        this.listener = listener;
    }

    public void swapCursor(Cursor newCursor) {
        // Swapping in the same cursor returns early; otherwise it would be closed while still in
        // use.
        if (newCursor == cursor) {
            return;
        }
        Cursor old = cursor;
        cursor = newCursor;
        // The new cursor is in place before the refresh and the old one is closed after it, so
        // rebinding never reads a closed cursor.
        notifyDataSetChanged();
        if (old != null) {
            old.close();
        }
    }

    @Override
    public int getItemCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    @NonNull
    @Override
    public ImageAlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageAlbumViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.matisse_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageAlbumViewHolder holder, int position) {
        // Positions run from 0 to getCount() - 1, so the move lands on a row. The cursor is
        // non-null here because a null cursor reports no items.
        cursor.moveToPosition(position);
        holder.item = Item.valueOf(cursor);
        engine.loadThumbnail(holder.itemView.getContext(), thumbnailSize, holder.thumbnail, holder.item.contentUri);
        holder.itemView.setOnClickListener(new ClickListener(1, holder, listener));
    }

    public static class ImageAlbumViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        /**
         * Stays null until the holder is first bound.
         */
        Item item;

        ImageAlbumViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.media_thumbnail);
        }

        /** A tap on a thumbnail picks its image. */
        public static void handleAlbumClick(ImageAlbumViewHolder holder, OnItemInteraction listener, View v) {
            // A holder not yet bound has no item, so its tap is ignored.
            if (holder.item != null) {
                listener.onItemClick(holder.item);
            }
        }
    }
}
