/*
 * Shows a list of photos as thumbnails, each loaded from the photo's file path with Glide and
 * center-cropped. Each row reports taps on itself and taps on its close container to the supplied
 * listener. Both report the row's layout position at the moment of the tap. The adapter keeps the
 * caller's list itself, so that list's size and order decide the rows.
 */
package com.elrotor.resolve.photo.ai.libs.matisse.ui;

import com.bumptech.glide.request.RequestOptions;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.elrotor.resolve.photo.ai.R;
import com.elrotor.resolve.photo.ai.libs.matisse.model.Photo;

import holder.DragViewHolder;

import java.io.File;
import java.util.ArrayList;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoAdapterViewHolder> {

    ItemClickListener listener;
    private ArrayList<Photo> mPhotos = new ArrayList<>();
    private Context mContext;

    public PhotoAdapter(ArrayList<Photo> photos, Context context, ItemClickListener listener) {
        this.mPhotos = photos;
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.mPhotos.size();
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from the photo's own id field, so an id stays with its photo rather than
        // with its position.
        return this.mPhotos.get(position).id;
    }

    @Override
    public PhotoAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PhotoAdapterViewHolder photoAdapterViewHolder;
        final View rowView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chemistry_item_photo, parent, false);
        photoAdapterViewHolder = new PhotoAdapterViewHolder(rowView);
        // Listeners are attached once per created view, not on every bind. The position is read
        // from the holder at click time, so it reflects rows moved or removed since binding.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v,photoAdapterViewHolder.getLayoutPosition());
            }
        });
        rowView.findViewById(R.id.item_photo_close_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemDeleteClick(v,photoAdapterViewHolder.getLayoutPosition());
            }
        });
        return photoAdapterViewHolder;
    }

    @Override
    public void onBindViewHolder(final PhotoAdapterViewHolder holder, int position) {
        // The photo's paths value is treated as a single local file path and turned into a file
        // URI.
        File tempFile = new File(mPhotos.get(position).paths);
        Uri photoURI = Uri.fromFile(tempFile);
        // load(Uri) gives android.resource URIs their theme and signature itself.
        RequestBuilder<Drawable> requestBuilder = Glide.with(mContext).as(Drawable.class);
        requestBuilder.load(photoURI)
                .apply(new RequestOptions())
                .centerCrop()
                .into(holder.ivPhoto);
    }

    public class PhotoAdapterViewHolder extends DragViewHolder {

        public SquareImageView ivPhoto;

        public PhotoAdapterViewHolder(View itemView) {
            super(itemView);
            // The image view is looked up once here, so binding does not search the view tree
            // again.
            this.ivPhoto = itemView.findViewById(R.id.imgViewPhoto);
        }
    }

}
