// Stand-in for a renamed CameraView internal (com.otaliastudios:cameraview; the served library
// keeps it internal): only what actions.TaskRunnable uses.
package preview;

import android.util.Log;

/** The sizes a preview crop is computed from, and whether it crops. */
public class CropTask {
    public static Logger logger = new Logger();

    public int contentWidth;
    public int contentHeight;
    public int surfaceWidth;
    public int surfaceHeight;
    public Object view;
    public boolean cropping;

    public static class Logger {
        public void log(int level, Object... message) {
            StringBuilder text = new StringBuilder();
            for (Object part : message) {
                text.append(part).append(' ');
            }
            Log.println(level <= 1 ? Log.DEBUG : Log.INFO, "CropTask", text.toString());
        }
    }
}
