// Stand-in for kotlinx-serialization's CompositeDecoder: the type app.model's node sides extend.
package app.codec;

public interface StructuredReader {
}
