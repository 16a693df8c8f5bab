// Stand-in for a renamed library internal (no served package holds it): one part of
// app.chain.EncoderChain's mode-1 chain.
package codecs;

import encoding.Encoder;

public class SimpleEncoder implements Encoder {
}
