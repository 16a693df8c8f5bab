// Stand-in for a renamed Glide internal (the uri loader): only what adapter.TypedHolder uses.
package model;

import com.bumptech.glide.load.model.UriLoader;

public class UriModelLoader implements Fetcher {
    public final UriLoader.LocalUriFetcherFactory<?> factory;

    public UriModelLoader(UriLoader.LocalUriFetcherFactory<?> factory) {
        this.factory = factory;
    }
}
