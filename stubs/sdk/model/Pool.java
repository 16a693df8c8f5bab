// Stand-in for a renamed Glide internal (a model cache of a given size): only what
// adapter.TypedHolder uses.
package model;

public class Pool {
    public final int size;

    public Pool(int size) {
        this.size = size;
    }
}
