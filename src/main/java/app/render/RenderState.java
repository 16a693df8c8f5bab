package app.render;

import P2.f_2;

import Z2.a;

import android.graphics.RectF;

import java.nio.FloatBuffer;

public final class RenderState {
    public final f_2[] layers;
    public float[] matrix;
    public final a texMatrixUniform;
    public FloatBuffer vertexBuffer;
    public final a texCoordAttr;
    public final a positionAttr;
    public final a mvpMatrixUniform;
    public final RectF bounds;
    public int textureHandle;
    public X2.a texture;
    public boolean textureReady;

    public RenderState(int programHandle) {
        // Starts as an empty array, never null.
        this.layers = new f_2[0];
        this.matrix = S0.b.g(W2.a.a);
        this.texMatrixUniform = new a(programHandle, 2, "uTexMatrix");
        this.vertexBuffer = U4.b.h(8);
        this.texCoordAttr = new a(programHandle, 1, "aTextureCoord");
        this.positionAttr = new a(programHandle, 1, "aPosition");
        this.mvpMatrixUniform = new a(programHandle, 2, "uMVPMatrix");
        this.bounds = new RectF();
        // Starts at -1, and textureReady keeps Java's default of false.
        this.textureHandle = -1;
    }
}
