package app.model;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;

/**
 * A reading side of a {@link BaseNode} that yields {@link Message}s.
 * Combines {@link Decoder} with {@link CompositeDecoder}.
 */
public interface NodeComponent extends Decoder, CompositeDecoder {
  /**
   * Returns the BaseNode this reading side belongs to.
   */
  BaseNode getFactory();

  Message readMessage();
}
