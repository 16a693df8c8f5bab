// Stand-in for a renamed Dagger/Firebase internal (a provider of the package name): what
// adapter.TypedHolder implements.
package load;

public interface Provider {
    String get();
}
