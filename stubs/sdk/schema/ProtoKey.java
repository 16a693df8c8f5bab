// Stand-in for a renamed kotlinx-serialization-json internal (a descriptor cache key): the type
// adapter.TypedHolder uses.
package schema;

public final class ProtoKey {
}
