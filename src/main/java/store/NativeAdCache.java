package store;

/** The ads of one list, by key "native" + position: loaded AdMob ads, MAX views, failed slots, MAX ads. */
public final class NativeAdCache {
    public final int kind;
    public Object nativeAds;
    public Object nativeViews;
    public Object failedFlags;
    public Object maxAds;

    public NativeAdCache(int kind) {
        this.kind = kind;
    }
}
