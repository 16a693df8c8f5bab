// Stand-in for a renamed Glide internal (a model loader factory): what adapter.TypedHolder
// implements.
package model;

public interface Lifecycle2 {
    Fetcher buildLoader(LoaderFactories factories);
}
