/*
 * Posted 100 ms after an ad row with no cached AppLovin view is bound. It then starts that row's
 * load through initSdkAndLoad, which first initializes AppLovin if needed.
 */
package app.ads.recycle;

import androidx.recyclerview.widget.RecyclerView;

public final class DelayedAdBind implements Runnable {
    public final NativeRecycleAdapter adapter;
    public final NativeAdViewHolder holder;
    public final RecyclerView.ViewHolder viewHolder;
    public final int position;

    public DelayedAdBind(int position, RecyclerView.ViewHolder viewHolder, NativeAdViewHolder nativeHolder, NativeRecycleAdapter adapter) {
        this.adapter = adapter;
        this.holder = nativeHolder;
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    public final void run() {
        adapter.initSdkAndLoad(holder, viewHolder, position);
    }
}
