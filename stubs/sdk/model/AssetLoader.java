// Stand-in for a renamed Glide internal (the asset uri loader): only what adapter.TypedHolder uses.
package model;

import android.content.res.AssetManager;

public class AssetLoader implements Fetcher {
    public final AssetManager assets;
    public final Callback factory;

    public AssetLoader(AssetManager assets, Callback factory) {
        this.assets = assets;
        this.factory = factory;
    }
}
