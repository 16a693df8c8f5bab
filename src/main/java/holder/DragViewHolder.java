/*
 * Abstract RecyclerView view holder that gives each instance its own DraggableItemState, created
 * in the constructor, for drag-and-drop lists.
 */
package holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemState;

public abstract class DragViewHolder extends RecyclerView.ViewHolder {
    private final DraggableItemState mDragState;

    public DragViewHolder(View itemView) {
        super(itemView);
        mDragState = new DraggableItemState();
    }
}
