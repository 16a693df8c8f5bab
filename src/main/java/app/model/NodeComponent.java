package app.model;

import app.codec.Reader;
import app.codec.StructuredReader;

/**
 * A reading side of a {@link BaseNode} that yields {@link Message}s.
 * Combines {@link Reader} with {@link StructuredReader}.
 */
public interface NodeComponent extends Reader, StructuredReader {
  /**
   * Returns the BaseNode this reading side belongs to.
   */
  BaseNode getFactory();

  Message readMessage();
}
