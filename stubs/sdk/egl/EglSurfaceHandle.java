// Stand-in for egloo's EglSurface (internal in the served egloo): only what frame.capture.PixelCapture
// uses.
package egl;

import android.opengl.EGLSurface;
import java.util.Objects;

/** Wraps an EGL surface; two wrappers of one surface are equal. */
public final class EglSurfaceHandle {
    public final EGLSurface handle;

    public EglSurfaceHandle(EGLSurface handle) {
        this.handle = handle;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EglSurfaceHandle && Objects.equals(handle, ((EglSurfaceHandle) o).handle);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(handle);
    }
}
