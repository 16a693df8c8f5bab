// Stand-in for a datatransport internal (not served): the window a metrics record covers; only passed on.
package app.logging;

public interface TimeWindow {
}
