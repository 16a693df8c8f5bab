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
    /** As AdmobRecycleView sets them: 1 when the list shows ads, always true, the most ads asked for. */
    public int showAds;
    public boolean enabled;
    public int maxAds;
}
