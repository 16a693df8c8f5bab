// Stand-in for kotlinx-serialization's Encoder: the type app.model's node sides extend.
package app.codec;

public interface Writer {
}
