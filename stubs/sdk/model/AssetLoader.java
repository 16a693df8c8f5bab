// Stand-in for a renamed Glide internal (the asset uri loader): only what adapter.TypedHolder uses.
package model;

import android.content.res.AssetManager;
import com.bumptech.glide.load.model.AssetUriLoader;

public class AssetLoader implements Fetcher {
    public final AssetManager assets;
    public final AssetUriLoader.AssetFetcherFactory<?> factory;

    public AssetLoader(AssetManager assets, AssetUriLoader.AssetFetcherFactory<?> factory) {
        this.assets = assets;
        this.factory = factory;
    }
}
