package app.ads.recycle;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Relays change events from the wrapped adapter to the wrapper. Positions are passed on unchanged,
 * not shifted past ad rows.
 */
public final class DelegatingDataObserver extends RecyclerView.AdapterDataObserver {

    public final WrapperAdapter wrapper;

    public DelegatingDataObserver(WrapperAdapter wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void onChanged() {
        wrapper.notifyDataSetChanged();
    }

    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount) {
        wrapper.notifyItemRangeChanged(positionStart, itemCount);
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        // chèn thêm item
        wrapper.notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        // itemCount is not forwarded; the move is reported as a single item
        wrapper.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        wrapper.notifyItemRangeRemoved(positionStart, itemCount);
    }

}
