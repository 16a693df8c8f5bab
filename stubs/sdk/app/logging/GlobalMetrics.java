// Stand-in for a datatransport internal (not served): the storage summary of a metrics record; only passed on.
package app.logging;

public interface GlobalMetrics {
}
