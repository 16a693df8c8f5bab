// Stand-in for kotlinx-serialization's Decoder: the type app.model's node sides extend.
package app.codec;

public interface Reader {
}
