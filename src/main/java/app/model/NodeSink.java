package app.model;

import app.codec.StructuredWriter;
import app.codec.Writer;

/**
 * A writing side of a {@link BaseNode} that accepts {@link Message}s.
 * Combines {@link Writer} with {@link StructuredWriter}.
 */
public interface NodeSink extends Writer, StructuredWriter {
  /**
   * Passes one Message to this sink for writing.
   */
  void dispatch(Message value);

  BaseNode getFactory();
}
