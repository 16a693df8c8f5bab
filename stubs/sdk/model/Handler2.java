// Stand-in for a renamed Glide internal (the uri loader): only what adapter.TypedHolder uses.
package model;

public class Handler2 implements Fetcher {
    public final UriFetcherFactory factory;

    public Handler2(UriFetcherFactory factory) {
        this.factory = factory;
    }
}
