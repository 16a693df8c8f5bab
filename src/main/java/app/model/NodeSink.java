package app.model;

import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * A writing side of a {@link BaseNode} that accepts {@link Message}s.
 * Combines {@link Encoder} with {@link CompositeEncoder}.
 */
public interface NodeSink extends Encoder, CompositeEncoder {
  /**
   * Passes one Message to this sink for writing.
   */
  void dispatch(Message value);

  BaseNode getFactory();
}
