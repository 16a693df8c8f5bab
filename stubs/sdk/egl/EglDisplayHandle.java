// Stand-in for egloo's EglDisplay (internal in the served egloo): only what
// frame.capture.PixelCapture uses.
package egl;

import android.opengl.EGLDisplay;

/** Wraps an EGL display. */
public final class EglDisplayHandle {
    public final EGLDisplay handle;

    public EglDisplayHandle(EGLDisplay handle) {
        this.handle = handle;
    }
}
