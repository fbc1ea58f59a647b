// Stand-in for litr-filters' BitmapOverlayFilter: draws a bitmap over each video frame.
package com.linkedin.android.litr.filter.video.gl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.linkedin.android.litr.filter.GlFilter;
import com.linkedin.android.litr.filter.Transform;
import com.linkedin.android.litr.filter.util.GlFilterUtil;
import com.linkedin.android.litr.render.GlRenderUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class BitmapOverlayFilter implements GlFilter {
    private static final String VERTEX_SHADER = "uniform mat4 uMVPMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec2 aTextureCoord;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "    gl_Position = uMVPMatrix * aPosition;\n"
            + "    vTextureCoord = aTextureCoord;\n"
            + "}\n";
    private static final String FRAGMENT_SHADER = "precision mediump float;\n"
            + "uniform sampler2D sTexture;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
            + "}\n";
    // x, y, s, t per corner of a triangle strip; the bitmap's top row at y = 1
    private static final float[] QUAD = {-1, -1, 0, 1, 1, -1, 1, 1, -1, 1, 0, 0, 1, 1, 1, 0};

    private final Bitmap bitmap;
    private final Transform transform;
    private final FloatBuffer quad = ByteBuffer.allocateDirect(QUAD.length * 4)
            .order(ByteOrder.nativeOrder()).asFloatBuffer().put(QUAD);
    private float[] mvpMatrix;
    private int program;
    private int texture;

    public BitmapOverlayFilter(Bitmap bitmap, Transform transform) {
        this.bitmap = bitmap;
        this.transform = transform;
    }

    @Override
    public void init() {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        texture = ids[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        bitmap.recycle();
        program = GlRenderUtils.createProgram(GlRenderUtils.loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER),
                GlRenderUtils.loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
    }

    @Override
    public void setVpMatrix(float[] vpMatrix, int vpMatrixOffset) {
        float[] vp = new float[16];
        System.arraycopy(vpMatrix, vpMatrixOffset, vp, 0, 16);
        mvpMatrix = GlFilterUtil.createFilterMvpMatrix(vp, transform);
    }

    @Override
    public void apply(long presentationTimeNs) {
        GLES20.glUseProgram(program);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int textureCoord = GLES20.glGetAttribLocation(program, "aTextureCoord");
        quad.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(position);
        quad.position(2);
        GLES20.glVertexAttribPointer(textureCoord, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(textureCoord);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMVPMatrix"), 1, false, mvpMatrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sTexture"), 0);
        // Android bitmaps hold premultiplied alpha
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(textureCoord);
    }

    @Override
    public void release() {
        GLES20.glDeleteProgram(program);
        GLES20.glDeleteTextures(1, new int[]{texture}, 0);
        program = 0;
        texture = 0;
    }
}
