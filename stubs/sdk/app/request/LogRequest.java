// Stand-in for a datatransport internal (not served): a log request: times, client info, log source, events, mode.
package app.request;

import java.util.ArrayList;

public final class LogRequest {
    public final Long requestTimeMs;
    public final Long requestUptimeMs;
    public final ClientInfo clientInfo;
    public final Integer logSource;
    public final String logSourceName;
    public final ArrayList events;
    public final RequestMode mode;

    public LogRequest(Long requestTimeMs, Long requestUptimeMs, ClientInfo clientInfo, Integer logSource,
            String logSourceName, ArrayList events, RequestMode mode) {
        this.requestTimeMs = requestTimeMs;
        this.requestUptimeMs = requestUptimeMs;
        this.clientInfo = clientInfo;
        this.logSource = logSource;
        this.logSourceName = logSourceName;
        this.events = events;
        this.mode = mode;
    }
}
