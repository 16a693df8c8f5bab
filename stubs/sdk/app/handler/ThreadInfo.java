// Stand-in for kotlinx-coroutines (not served): the context an exception was raised in; only passed on.
package app.handler;

public interface ThreadInfo {
}
