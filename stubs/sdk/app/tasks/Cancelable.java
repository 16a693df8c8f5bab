// Stand-in for kotlinx-coroutines (not served): a handle that cancels what it stands for.
package app.tasks;

public interface Cancelable {
    void cancel();
}
