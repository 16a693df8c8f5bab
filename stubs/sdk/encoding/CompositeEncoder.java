// Stand-in for a renamed library internal (no served package holds it): only what
// app.chain.EncoderChain uses.
package encoding;

import java.util.List;

/** An encoder made of parts, run in list order. */
public class CompositeEncoder implements Encoder {
    public final List<Encoder> parts;

    public CompositeEncoder(List<Encoder> parts) {
        this.parts = parts;
    }
}
