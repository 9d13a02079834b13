/*
 * Renders one textured leaf rectangle. The constructor fills direct float buffers with fixed
 * corners and texture coordinates, loadTexture decodes the drawable picked by index and uploads it
 * with blending turned on, and draw binds the stored texture name and draws a two-triangle strip.
 */
package com.jaldedor.lotus;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class LeafQuad2 {

    private FloatBuffer vertexBuffer;
    /**
     * Corners in strip order bottom-left, top-left, bottom-right, top-right; x spans -1 to 1 and y
     * spans -1.2 to 1.0, so the quad is 2 wide and 2.2 tall.
     */
    private float[] vertexCoords = new float[]{-1.0f, -1.20f, 1.0f, -1.0f, 1.0f, 1.0f, 1.0f, -1.20f, 1.0f, 1.0f, 1.0f, 1.0f};

    private FloatBuffer texCoordBuffer;
    private float[] texCoords = new float[]{0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f};

    private int[] textureIds = new int[1];

    private Bitmap bitmap;
    private int textureIndex;

    public LeafQuad2() {
        // Four bytes per float in native order, since the GL pointer calls read this direct memory
        // and not the array.
        ByteBuffer vertexBytes = ByteBuffer.allocateDirect(vertexCoords.length * 4);
        vertexBytes.order(ByteOrder.nativeOrder());
        vertexBuffer = vertexBytes.asFloatBuffer();
        vertexBuffer.put(vertexCoords);
        ((Buffer) vertexBuffer).position(0);

        ByteBuffer texBytes = ByteBuffer.allocateDirect(texCoords.length * 4);
        texBytes.order(ByteOrder.nativeOrder());
        texCoordBuffer = texBytes.asFloatBuffer();
        texCoordBuffer.put(texCoords);
        ((Buffer) texCoordBuffer).position(0);
    }

    public void draw(GL10 gl) {
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[0]);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glFrontFace(GL10.GL_CW);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);
        // 12 / 3 gives 4 vertices, so two triangles; both client states are switched off
        // afterwards, so any later draw enables what it needs.
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, vertexCoords.length / 3);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    }

    public void loadTexture(GL10 gl, Context ctx, int index) {
        this.textureIndex = index;
        if (index == 0)
            bitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.leave16);
        if (textureIndex == 1)
            bitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.leave11);
        if (textureIndex == 2)
            bitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.leave03);
        if (textureIndex == 3)
            bitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.leave05);
        if (textureIndex == 4)
            bitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.leave19);
        if (textureIndex == 5)
            bitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.leave20);
        // Indices 6 and 7 load the same drawables as indices 4 and 5.
        if (textureIndex == 6)
            bitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.leave19);
        if (textureIndex == 7)
            bitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.leave20);

        gl.glGenTextures(1, textureIds, 0);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[0]);
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        // Minification takes the nearest texel and magnification interpolates; neither filter uses
        // mipmaps, so the single level uploaded below is enough for the texture to be sampled.
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        // The pixels now live in the GL texture, so the bitmap is freed.
        bitmap.recycle();
    }
}
