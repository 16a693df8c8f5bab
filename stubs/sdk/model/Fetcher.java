// Stand-in for a renamed Glide internal (a model loader): what adapter.TypedHolder builds.
package model;

public interface Fetcher {
}
