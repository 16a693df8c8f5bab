// Stand-in for a renamed library internal (no served package holds it): only what
// app.chain.EncoderChain uses.
package encoding;

/** Supplies an encoder chain. */
public abstract class EncoderProvider {
    public EncoderProvider(int arity) {
    }

    public abstract Encoder getChain();
}
