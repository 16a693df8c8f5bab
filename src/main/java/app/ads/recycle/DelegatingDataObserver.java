package app.ads.recycle;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Relays change events from the wrapped adapter to the wrapper, with positions shifted past the
 * wrapper's own (ad) rows. Those rows keep their places, so an insert or a removal moves the items
 * after it across them: the wrapper's rows from there on are bound again.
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
        int start = wrapper.toWrapperPosition(positionStart);
        wrapper.notifyItemRangeChanged(start, wrapper.toWrapperPosition(positionStart + itemCount - 1) - start + 1);
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        // chèn thêm item
        int start = wrapper.toWrapperPosition(positionStart);
        int added = wrapper.getItemCount() - wrapper.toWrapperPosition(wrapper.delegate.getItemCount() - itemCount);
        wrapper.notifyItemRangeInserted(start, added);
        wrapper.notifyItemRangeChanged(start + added, wrapper.getItemCount() - start - added);
    }

    @Override
    public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        // itemCount is not forwarded; the move is reported as a single item
        int from = wrapper.toWrapperPosition(fromPosition), to = wrapper.toWrapperPosition(toPosition);
        wrapper.notifyItemMoved(from, to);
        // Ad rows between the two places keep theirs, so that range is bound again.
        if (to - from != toPosition - fromPosition) wrapper.notifyItemRangeChanged(Math.min(from, to), Math.abs(to - from) + 1);
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        int start = wrapper.toWrapperPosition(positionStart);
        wrapper.notifyItemRangeRemoved(start, wrapper.toWrapperPosition(wrapper.delegate.getItemCount() + itemCount) - wrapper.getItemCount());
        wrapper.notifyItemRangeChanged(start, wrapper.getItemCount() - start);
    }

}
