package app.logging;

/**
 * An immutable pair of a timestamp and the ErrorCode recorded with it.
 */
public final class TimedEvent {

  public final long timestamp;
  public final ErrorCode payload;

  public TimedEvent(long timestamp, ErrorCode payload) {
    this.timestamp = timestamp;
    this.payload = payload;
  }
}
