// Stand-in for a renamed library internal (no served package holds it): one part of
// app.chain.EncoderChain's default chain.
package app.chain;

import encoding.Encoder;

public class ChainStep implements Encoder {
    public final int kind;

    public ChainStep(int kind) {
        this.kind = kind;
    }
}
