// Stand-in for a renamed Glide internal (a model loader factory): what adapter.TypedHolder
// implements.
package model;

public interface ModelLoaderFactory {
    Fetcher buildLoader(LoaderFactories factories);
}
