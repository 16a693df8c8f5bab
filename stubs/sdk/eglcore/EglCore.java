// Stand-in for egloo's EglCore as frame.capture.PixelCapture reads it (the served
// com.otaliastudios.opengl.core.EglCore keeps its context and display private).
package eglcore;

import egl.EglContextHandle;
import egl.EglDisplayHandle;

/** An EGL display and the context made on it. */
public class EglCore {
    public final EglContextHandle context;
    public final EglDisplayHandle display;

    public EglCore(EglContextHandle context, EglDisplayHandle display) {
        this.context = context;
        this.display = display;
    }
}
