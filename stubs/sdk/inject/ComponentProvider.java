// Stand-in for a renamed Firebase components internal (a provider): only what adapter.TypedHolder
// uses.
package inject;

public interface ComponentProvider {
    Object get();
}
