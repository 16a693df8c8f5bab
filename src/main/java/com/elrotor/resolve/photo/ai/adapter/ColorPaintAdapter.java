/*
 * Shows color swatches from an array of color strings, with one index marked as selected and index
 * 0 shown as a no-color entry. Each holder sends a click on its whole item to the abstract
 * OnItemClick, so a subclass decides what a pick does. onBindViewHolder compares each row with the
 * shared colorPosition, and setColorPosition rebinds every row so the marker moves.
 */
package com.elrotor.resolve.photo.ai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrotor.resolve.photo.ai.R;

public abstract class ColorPaintAdapter extends RecyclerView.Adapter<ColorPaintAdapter.ViewHolder> {

    private final Context context;
    /**
     * Index of the selected swatch; with 3 only row 3 shows view_select, and a value outside the
     * array marks no row.
     */
    private int colorPosition;
    private final String[] colors;


    public ColorPaintAdapter(Context context, String[] colors, int position) {
        this.context = context;
        this.colors = colors;
        colorPosition = position;
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public void setColorPosition(int position) {
        colorPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ColorPaintAdapter.ViewHolder holder, int position) {
        if (position == colorPosition) {
            holder.viewSelect.setVisibility(View.VISIBLE);
        } else {
            holder.viewSelect.setVisibility(View.GONE);
        }
        // Index 0 never goes through Color.parseColor, so colors[0] need not be a readable color
        // string.
        if (position == 0) {
            holder.imgNoColor.setVisibility(View.VISIBLE);
        } else {
            holder.imgNoColor.setVisibility(View.GONE);
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            holder.imgColor.setBackgroundColor(Color.parseColor(colors[position]));
        }
    }

    @Override
    @NonNull
    public ColorPaintAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.chemistry_item_color_paint, parent, false);
        return new ViewHolder(view);
    }

    abstract public void OnItemClick(int position);

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imgNoColor;
        private final ImageView imgColor;
        private final View viewSelect;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgNoColor = itemView.findViewById(R.id.img_no_color);
            imgColor = itemView.findViewById(R.id.img_color);
            viewSelect = itemView.findViewById(R.id.view_select);
            itemView.setOnClickListener(v -> onItemClicked(v));
        }

        private void onItemClicked(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the item is being
            // removed.
            OnItemClick(getAdapterPosition());
        }
    }
}
