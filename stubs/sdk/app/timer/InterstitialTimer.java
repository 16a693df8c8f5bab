// Stand-in for an unknown library internal (not served): a computation whose result completes a task.
package app.timer;

public interface InterstitialTimer {
    Object compute() throws Exception;
}
