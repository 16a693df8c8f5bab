package holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class DragViewHolder extends RecyclerView.ViewHolder {
    /**
     * Each holder gets its own drag state, created with the holder.
     */
    private final drag.DragState mDragState;

    public DragViewHolder(View itemView) {
        super(itemView);
        mDragState = new drag.DragState();
    }
}
