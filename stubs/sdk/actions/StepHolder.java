// Stand-in for a renamed CameraView internal (com.otaliastudios:cameraview; the served library
// keeps it internal): only what actions.TaskRunnable uses.
package actions;

/** Holds the focus request of a focus-then-shoot chain. */
public class StepHolder {
    public Object request;
}
