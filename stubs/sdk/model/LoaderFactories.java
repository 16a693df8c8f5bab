// Stand-in for a renamed Glide internal (the multi-model loader factory): the type
// adapter.TypedHolder takes.
package model;

public interface LoaderFactories {
}
