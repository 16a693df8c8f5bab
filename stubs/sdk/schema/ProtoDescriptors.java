// Stand-in for a renamed kotlinx-serialization-json internal: only what adapter.TypedHolder uses.
package schema;

public final class ProtoDescriptors {
    /** The cache key of a descriptor's JSON names. */
    public static final ProtoKey namesKey = new ProtoKey();
}
