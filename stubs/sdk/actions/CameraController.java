// Stand-in for a renamed CameraView internal (com.otaliastudios:cameraview; the served library
// keeps it internal): only what actions.TaskRunnable uses.
package actions;

import android.graphics.PointF;
import android.hardware.Camera;

import gestures.FocusArea;

/** The controller of a device camera (Camera1). */
public class CameraController {
    public Camera camera;
    public Callback callback;

    /** Applies this controller's current settings (focus, flash, ...) to the parameters. */
    public void applyParams(Camera.Parameters params) {
    }

    /** Applies the default settings to the parameters. */
    public void applyDefaults(Camera.Parameters params) {
    }

    public interface Callback {
        void focusAt(FocusArea area, boolean success, PointF point);
    }
}
