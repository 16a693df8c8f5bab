/*
 * Holds the per-program state for drawing one texture with a GL program. It looks up the locations
 * of uTexMatrix, uMVPMatrix, aPosition and aTextureCoord from the given program handle, and keeps
 * a transform matrix, a vertex buffer, bounds and texture fields that start with no texture bound.
 */
package app.render;

import com.otaliastudios.opengl.program.GlShader;

import com.otaliastudios.opengl.core.Egloo;
import com.otaliastudios.opengl.program.GlProgramLocation;
import com.otaliastudios.opengl.texture.GlTexture;
import com.otaliastudios.opengl.types.BuffersJvmKt;

import android.graphics.RectF;

import java.nio.FloatBuffer;

public final class RenderState {
    public final GlShader[] layers;
    public float[] matrix;
    public final GlProgramLocation texMatrixUniform;
    public FloatBuffer vertexBuffer;
    public final GlProgramLocation texCoordAttr;
    public final GlProgramLocation positionAttr;
    public final GlProgramLocation mvpMatrixUniform;
    public final RectF bounds;
    public int textureHandle;
    public GlTexture texture;
    public boolean textureReady;

    public RenderState(int programHandle) {
        this.layers = new GlShader[0];
        // Cloned so that changes to matrix do not alter the shared identity constant.
        this.matrix = Egloo.IDENTITY_MATRIX.clone();
        this.texMatrixUniform = GlProgramLocation.Companion.getUniform(programHandle, "uTexMatrix");
        this.vertexBuffer = BuffersJvmKt.floatBuffer(8);
        this.texCoordAttr = GlProgramLocation.Companion.getAttrib(programHandle, "aTextureCoord");
        this.positionAttr = GlProgramLocation.Companion.getAttrib(programHandle, "aPosition");
        this.mvpMatrixUniform = GlProgramLocation.Companion.getUniform(programHandle, "uMVPMatrix");
        this.bounds = new RectF();
        // Starts at -1 while texture is still null and textureReady is false.
        this.textureHandle = -1;
    }
}
