// Stand-in for a renamed library internal (no served package holds it): one part of
// app.chain.EncoderChain's default chain.
package app.chain;

import encoding.Encoder;

public class FirstStepEncoder implements Encoder {
    public final int kind;

    public FirstStepEncoder(int kind) {
        this.kind = kind;
    }
}
