// Stand-in for a renamed library internal (no served package holds it): one part of the encoder
// chain built by app.chain.EncoderChain.
package encoding;

public interface Encoder {
}
