// Stand-in for a renamed CameraView internal (com.otaliastudios:cameraview; the served library
// keeps it internal): only what actions.TaskRunnable uses.
package preview;

/** The parameters of one crop computation. */
public class CropTaskParams extends CropTask {
}
