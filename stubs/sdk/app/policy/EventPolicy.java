// Stand-in for a datatransport internal (not served): the scheduling policy; only passed on.
package app.policy;

public interface EventPolicy {
}
