package app.logging;

/**
 * An immutable pair of a dropped-events count and the ErrorCode they were dropped for.
 */
public final class LogEventDropped {

  public final long eventsDroppedCount;
  public final ErrorCode reason;

  public LogEventDropped(long eventsDroppedCount, ErrorCode reason) {
    this.eventsDroppedCount = eventsDroppedCount;
    this.reason = reason;
  }
}
