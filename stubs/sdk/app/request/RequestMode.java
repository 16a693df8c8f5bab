// Stand-in for a datatransport internal (not served): the quality of service of a log request.
package app.request;

public enum RequestMode {
    DEFAULT
}
