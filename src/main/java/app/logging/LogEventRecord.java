/*
 * Holds one metrics snapshot, made of a time window, per-source metrics, global metrics and an app
 * namespace, and serializes it into a byte array with the shared LOG_ENCODER. toBytes writes into
 * an in-memory stream and ignores IOException, so a failed encode yields whatever bytes were
 * written before the failure.
 */
package app.logging;

import app.common.ObjectEncoder;
import app.transport.TransportEncoders;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LogEventRecord {

  public final TimeWindow window;
  public final List logSourceMetrics;
  public final GlobalMetrics globalMetrics;
  public final String appNamespace;

  public LogEventRecord(
      TimeWindow window,
      List logSourceMetrics,
      GlobalMetrics globalMetrics,
      String appNamespace) {
    this.window = window;
    this.logSourceMetrics = logSourceMetrics;
    this.globalMetrics = globalMetrics;
    this.appNamespace = appNamespace;
  }

  public static final int NONE;

  static {
    NONE = 0;
    Collections.unmodifiableList(new ArrayList<>());
  }

  /**
   * Encodes this record and returns the bytes written.
   */
  public final byte[] toBytes() {
    ObjectEncoder encoder = TransportEncoders.LOG_ENCODER;
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    try {
      encoder.encode(this, stream);
    } catch (IOException e) {
      // Ignored: the bytes written so far are returned.
    }
    return stream.toByteArray();
  }
}
