// Stand-in for a datatransport internal (not served): the client info of a log request; only passed on.
package app.request;

public interface ClientInfo {
}
