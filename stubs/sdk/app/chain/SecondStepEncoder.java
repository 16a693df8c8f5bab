// Stand-in for a renamed library internal (no served package holds it): one part of
// app.chain.EncoderChain's default chain.
package app.chain;

import encoding.Encoder;

public class SecondStepEncoder implements Encoder {
    public final int kind;

    public SecondStepEncoder(int kind) {
        this.kind = kind;
    }
}
