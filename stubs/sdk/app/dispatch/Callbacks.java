// Stand-in for a datatransport internal (not served): the upload callbacks a task context holds; only passed on.
package app.dispatch;

public interface Callbacks {
}
