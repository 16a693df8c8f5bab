// Stand-in for a renamed CameraView internal (com.otaliastudios:cameraview; the served library
// keeps it internal): only what actions.TaskRunnable uses.
package gestures;

import android.graphics.RectF;

/** The area around a touch point to focus on. */
public class FocusArea {
    public final RectF bounds = new RectF();
}
