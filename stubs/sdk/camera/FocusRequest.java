// Stand-in for a renamed CameraView internal (com.otaliastudios:cameraview; the served library
// keeps it internal): only what actions.TaskRunnable uses.
package camera;

/** A focus request: the controller it is for, the area and the touched point. */
public class FocusRequest {
    public Object target;
    public Object area;
    public Object point;
}
