// Stand-in for a renamed Glide internal (a resource loader): only what adapter.TypedHolder uses.
package resource;

import holder.InstanceHolder;
import model.Fetcher;

public class ResourceLoader implements Fetcher {
    public final InstanceHolder source;

    public ResourceLoader(InstanceHolder source) {
        this.source = source;
    }
}
