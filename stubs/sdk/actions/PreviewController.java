// Stand-in for a renamed CameraView internal (com.otaliastudios:cameraview; the served library
// keeps it internal): only what actions.TaskRunnable uses.
package actions;

/** The preview controller a step chain runs on. */
public class PreviewController {
}
