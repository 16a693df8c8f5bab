// Stand-in for a renamed CameraView internal (com.otaliastudios:cameraview; the served library
// keeps it internal): only what actions.TaskRunnable uses.
package chain;

/** One step of a chain, run on the chain's target. */
public interface ChainStep {
    void run(Object target);
}
