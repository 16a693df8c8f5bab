// Stand-in for a renamed CameraView internal (com.otaliastudios:cameraview; the served library
// keeps it internal): only what actions.TaskRunnable uses.
package actions;

/** Holds the focus controller whose target camera a reset applies to. */
public class FocusOwner {
    public Controller controller;

    public static class Controller {
        public Object target;
    }
}
