// Stand-in for a datatransport internal (not served): where backends are looked up; only passed on.
package app.callback;

public final class BackendRegistry {
}
