package app.ads.recycle;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Settings for NativeRecycleAdapter. interval and startOffset place the ad rows, and layoutType
 * picks their templates.
 */
public final class AdRecycleConfig {
    public String adUnitId;
    public RecyclerView.Adapter adapter;
    public int interval;
    public Context context;
    public int startOffset;
    public int layoutType;
    public int marginY;
    public int marginX;
    public boolean forceRebind;
}
