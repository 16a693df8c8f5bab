// Stand-in for a renamed Glide internal (a cached model loader): only what adapter.TypedHolder
// uses.
package model;

public class Loader implements Fetcher {
    public final Pool cache;
    public final int kind;

    public Loader(Pool cache, int kind) {
        this.cache = cache;
        this.kind = kind;
    }
}
