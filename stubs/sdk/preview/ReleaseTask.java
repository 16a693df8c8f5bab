// Stand-in for a renamed CameraView internal (com.otaliastudios:cameraview; the served library
// keeps it internal): only what actions.TaskRunnable uses.
package preview;

import android.graphics.SurfaceTexture;

/** Releases a preview view's surface texture and texture program. */
public class ReleaseTask {
    public Target view;

    public static class Target {
        public Renderer renderer;
    }

    public static class Renderer {
        public SurfaceTexture surfaceTexture;
        public TextureProgram textureProgram;
    }

    public static class TextureProgram {
        public boolean released;

        public void release() {
            released = true;
        }
    }
}
