// Stand-in for kotlinx-serialization's CompositeEncoder: the type app.model's node sides extend.
package app.codec;

public interface StructuredWriter {
}
