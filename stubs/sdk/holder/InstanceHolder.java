// Stand-in for a renamed Dagger internal (an instance factory): only what adapter.TypedHolder uses.
package holder;

/** Holds one instance. */
public class InstanceHolder {
    public final Object instance;

    public InstanceHolder(Object instance) {
        this.instance = instance;
    }
}
