// Stand-in for a datatransport internal (not served): why stored events were dropped.
package app.logging;

public enum ErrorCode {
    MESSAGE_TOO_OLD,
    INVALID_PAYLOD
}
