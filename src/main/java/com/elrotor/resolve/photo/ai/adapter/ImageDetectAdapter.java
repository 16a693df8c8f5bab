/*
 * Lists saved ImageDetect records, each row showing a title, the record's time and its image
 * loaded by Glide, plus a remove control. The list is held by reference and can be swapped with
 * notifyData, and setClickListener installs the one listener that every row reports to.
 * onBindViewHolder fetches the item for the position, picks how to hand the path to Glide, and
 * attaches fresh click handlers that forward the row position, and for removal the item too, to
 * that listener.
 */
package com.elrotor.resolve.photo.ai.adapter;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.elrotor.resolve.photo.ai.R;
import com.elrotor.resolve.photo.ai.models.ImageDetect;
import com.rey.material.widget.LinearLayout;
import com.rey.material.widget.RelativeLayout;
import com.rey.material.widget.TextView;

import java.util.ArrayList;

import com.bumptech.glide.load.DataSource;

public class ImageDetectAdapter extends RecyclerView.Adapter<ImageDetectAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, so changes made to the caller's list show up on the next
     * bind.
     */
    private ArrayList<ImageDetect> dataList;
    private Context mContext;
    /**
     * May stay null, and clicks are then ignored; it is read at click time, so a listener set
     * after binding still applies.
     */
    private ItemClickListener mClickListener;

    public ImageDetectAdapter(Context context, ArrayList<ImageDetect> data) {
        this.mContext = context;
        this.dataList = data;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Only replaces the reference; rows redraw when the RecyclerView is next told of a change or
     * rebinds.
     */
    public void notifyData(ArrayList<ImageDetect> data) {
        this.dataList = data;
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(ImageDetectAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ImageDetect imageDetect = this.dataList.get(position);
        if (imageDetect.getIs_translate()) {
            holder.tvLanguage.setText(mContext.getString(R.string.title_row));
        } else {
            holder.tvLanguage.setText(mContext.getString(R.string.title_row));
        }
        holder.tvTime.setText(imageDetect.getTime());
        String pathImage = imageDetect.getPathImage();
        if(!pathImage.endsWith("webp")){
            Uri uri = Uri.parse(pathImage);
            Glide.with(mContext)
                    .as(Drawable.class)
                    .load(uri)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Log.d("ImageDetectAdapter", "onLoadFailed: " + (e != null ? e.getMessage() : null));
                            // Returning false lets Glide carry on with its normal failure handling
                            // on the target; the listener itself only logs.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            Log.d("ImageDetectAdapter", "onLoadSuccess: ");
                            // Returning false lets Glide still set the drawable on
                            // holder.imageDetect.
                            return false;
                        }
                    })
                    .into(holder.imageDetect);
        }else {
            Glide.with(mContext)
                    .as(Drawable.class)
                    .load(pathImage)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Log.d("ImageDetectAdapter", "onLoadFailed: " + (e != null ? e.getMessage() : null));
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            Log.d("ImageDetectAdapter", "onLoadSuccess: ");
                            return false;
                        }
                    })
                    .into(holder.imageDetect);
        }
        // Handlers are replaced on every bind, so a recycled holder reports the row it was last
        // bound to.
        holder.lnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickListener != null) {
                    mClickListener.onItemClick(position);
                }
            }
        });
        holder.rltRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickListener != null) {
                    // Passing the item itself lets the handler identify the record without looking
                    // it up by position.
                    mClickListener.onItemClickRemove(imageDetect, position);
                }
            }
        });
    }

    @Override
    public ImageDetectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the parent's, which getString and Glide.with
        // then use in every bind.
        mContext = parent.getContext();
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.chemistry_item_image_detect, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout lnView;
        private ImageView imageDetect;
        private TextView tvLanguage, tvTime;
        private RelativeLayout rltRemove;

        public ViewHolder(View view) {
            super(view);

            view.getLayoutParams();
            this.lnView = view.findViewById(R.id.ln_view);
            this.imageDetect = view.findViewById(R.id.image_detect);
            this.tvLanguage = view.findViewById(R.id.tv_language);
            this.tvTime = view.findViewById(R.id.tv_time);
            this.rltRemove = view.findViewById(R.id.rltRemove);
        }
    }

    /**
     * position is the adapter position captured when the row was last bound.
     */
    public interface ItemClickListener {
        void onItemClick(int position);

        void onItemClickRemove(ImageDetect imageDetect, int position);
    }
}
