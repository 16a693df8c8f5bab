// Stand-in for egloo's EglContext (internal in the served egloo): only what frame.capture.PixelCapture
// uses.
package egl;

import android.opengl.EGLContext;
import java.util.Objects;

/** Wraps an EGL context; two wrappers of one context are equal. */
public final class EglContextHandle {
    public final EGLContext handle;

    public EglContextHandle(EGLContext handle) {
        this.handle = handle;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EglContextHandle && Objects.equals(handle, ((EglContextHandle) o).handle);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(handle);
    }
}
