package app.ads.recycle;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter that shows another one (delegate) and follows its changes; subclasses add rows of
 * their own.
 */
public class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final RecyclerView.Adapter delegate;

    public WrapperAdapter(RecyclerView.Adapter delegate) {
        this.delegate = delegate;
        delegate.registerAdapterDataObserver(new DelegatingDataObserver(this));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return delegate.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        delegate.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return delegate.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return delegate.getItemCount();
    }

    /**
     * This adapter's position of the delegate's item at position; subclasses with rows of their
     * own shift it past them.
     */
    public int toWrapperPosition(int position) {
        return position;
    }
}
