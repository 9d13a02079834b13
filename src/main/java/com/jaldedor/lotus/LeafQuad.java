/*
 * Draws a square textured with a leaf image through OpenGL ES 1.x client-side arrays. The
 * constructor copies the vertex and texture coordinates into native-order direct buffers.
 * loadTexture, run on a thread with a current GL context, picks a drawable by index, uploads it
 * into a new texture and recycles the bitmap. draw then binds that texture and draws the four
 * vertices as a triangle strip.
 */
package com.jaldedor.lotus;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class LeafQuad {

    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoordBuffer;
    private Bitmap bitmap;
    private int leafIndex;
    /**
     * The order bottom-left, top-left, bottom-right, top-right lets the strip form triangles 0-1-2
     * and 1-2-3 at z = 1.
     */
    private float vertices[] = { -1.0f, -1.0f, 1.0f, // 0 left-bottom
            -1.0f, 1.0f, 1.0f, // 1 left-top
            1.0f, -1.0f, 1.0f, // 2 right-bottom
            1.0f, 1.0f, 1.0f, // 3 right-top
    };

    /**
     * (s,t) pairs in vertex order. Bottom vertices use t = 1 because a bitmap's first row is its
     * top, which keeps the image upright.
     */
    private float texCoords[] = { 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f };
    private int[] textureIds = new int[1];

    public LeafQuad() {

        // Buffers to be passed to gl*Pointer() functions
        // must be direct, i.e., they must be placed on the
        // native heap where the garbage collector cannot
        // move them.
        //
        // Buffers with multi-byte datatypes (e.g., short, int, float)
        // must have their byte order set to native order
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
        // Four bytes per float, so 12 vertex floats take 48 bytes.
        byteBuffer.order(ByteOrder.nativeOrder());
        vertexBuffer = byteBuffer.asFloatBuffer();
        vertexBuffer.put(vertices);
        // Rewinds after put so GL reads from the first float.
        vertexBuffer.position(0);

        byteBuffer = ByteBuffer.allocateDirect(texCoords.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        texCoordBuffer = byteBuffer.asFloatBuffer();
        texCoordBuffer.put(texCoords);
        texCoordBuffer.position(0);
    }

    /**
     * Render the quad
     */
    public void draw(GL10 gl) {
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[0]);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        // Declares clockwise winding front-facing; this matters only where face culling is on.
        gl.glFrontFace(GL10.GL_CW);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);
        // 12 floats at 3 per vertex gives 4 vertices.
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, vertices.length / 3);
        // Disabled again so later draws do not read these arrays.
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    }



    /**
     * Loads the texture
     *
     * @param gl  OpenGL context
     * @param ctx Context
     * @param index Leaf index
     */
    public void loadTexture(GL10 gl, Context ctx, int index) {
        leafIndex = index;

        // Indexes 0 to 7 are handled, and 6 and 7 reuse the images of 4 and 5.
        if (leafIndex == 0) {
            bitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.leave14);
        }
        if (leafIndex == 1) {
            bitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.leave10);
        }
        if (leafIndex == 2) {
            bitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.leave01);
        }
        if (leafIndex == 3) {
            bitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.leave08);
        }
        if (leafIndex == 4) {
            bitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.leave17);
        }
        if (leafIndex == 5) {
            bitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.leave22);
        }
        if (leafIndex == 6) {
            bitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.leave17);
        }

        if (leafIndex == 7) {
            bitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.leave22);
        }

        // Each call stores a new texture name in textureIds[0], which draw binds.
        gl.glGenTextures(1, textureIds, 0);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[0]);
        gl.glEnable(GL10.GL_BLEND);
        // Source-one blending expects premultiplied alpha, and it stays enabled as context state
        // for every later draw.
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        // Only level 0 is uploaded, so the minifying filter must not need mipmaps.
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        // GL keeps its own copy after upload, so the pixels are freed and the bitmap must not be
        // used again.
        bitmap.recycle();

    }

}
