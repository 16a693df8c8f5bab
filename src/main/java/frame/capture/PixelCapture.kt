/*
 * Reads the pixels of the current EGL draw surface and compresses them as an image into a byte
 * stream. egl and surface must be assigned first, and that context and surface must be current on
 * the calling thread, otherwise compressFrame throws. The width and height fields pick the region
 * read from the origin.
 */
package frame.capture

import eglcore.EglCore
import com.otaliastudios.opengl.core.Egloo
import egl.EglContextHandle
import egl.EglSurfaceHandle
import android.graphics.Bitmap
import android.opengl.EGL14
import android.opengl.GLES20
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Captures rendered frames from an OpenGL ES context.
 */
class PixelCapture {
    /**
     * With the default 0, Bitmap.createBitmap rejects the size, so set a positive value or a
     * negative one.
     */
    @JvmField
    var width = 0
    @JvmField
    var height = 0
    lateinit var egl: EglCore
    lateinit var surface: EglSurfaceHandle

    fun compressFrame(
        outputStream: ByteArrayOutputStream,
        format: Bitmap.CompressFormat,
    ) {
        val currentContext = EGL14.eglGetCurrentContext()
        // glReadPixels reads whatever is current, so a mismatch fails fast instead of capturing
        // another surface.
        if (egl.context != EglContextHandle(currentContext) || !surface.equals(
                EglSurfaceHandle(
                    EGL14.eglGetCurrentSurface(
                        EGL14.EGL_DRAW
                    )
                )
            )
        ) {
            throw RuntimeException("Expected EGL context/surface is not current")
        }

        // A negative width or height means the size of the surface itself is read back.
        var width = this.width
        if (width < 0) {
            width = getWidth()
        }
        var height = this.height
        if (height < 0) {
            height = getHeight()
        }
        // Four bytes per RGBA pixel, so 1080x1920 needs 8,294,400 bytes.
        val size: Int = width * height * 4
        val buf = ByteBuffer.allocateDirect(size)
        buf.order(ByteOrder.LITTLE_ENDIAN)
        GLES20.glReadPixels(
            0, 0,
            width, height,
            GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf
        )
        Egloo.checkGlError("glReadPixels")
        // Resets the position so copyPixelsFromBuffer starts from the first byte. ARGB_8888 stores
        // bytes in RGBA order, matching GL_RGBA.
        buf.rewind()
        val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bmp.copyPixelsFromBuffer(buf)
        // Quality 90 applies to lossy formats. PNG ignores it.
        bmp.compress(format, 90, outputStream)
        // Frees the pixel memory at once. bmp must not be used afterwards.
        bmp.recycle()
    }

    /**
     * eglQuerySurface writes into value[0]. If the query fails, value[0] stays 0.
     */
    private fun getHeight(): Int {
        val value = IntArray(1)
        EGL14.eglQuerySurface(
            egl.display.handle, surface.handle,
            EGL14.EGL_HEIGHT, value, 0
        )
        return value[0]
    }

    private fun getWidth(): Int {
        val value = IntArray(1)
        EGL14.eglQuerySurface(
            egl.display.handle, surface.handle,
            EGL14.EGL_WIDTH, value, 0
        )
        return value[0]
    }
}
