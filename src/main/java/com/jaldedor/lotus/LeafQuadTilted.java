/*
 * Same textured square as LeafQuad, moved down by 0.2 and using its own set of leaf images. The
 * constructor fills native-order direct buffers for the positions and texture coordinates.
 * loadTexture decodes the chosen drawable into a new texture and recycles the bitmap. draw binds
 * that texture and draws four vertices as a triangle strip.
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

public class LeafQuadTilted {

    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoordBuffer;
    private Bitmap bitmap;
    private int leafIndex;
    /**
     * Y runs from -1.2 to 0.8, the same 2-unit height as LeafQuad but shifted down, with z at 1.
     */
    private float vertices[] = { -1.0f, -1.2f, 1.0f, // 0 left-bottom
            -1.0f, 0.8f, 1.0f, // 1 left-top
            1.0f, -1.2f, 1.0f, // 2 right-bottom
            1.0f, 0.8f, 1.0f, // 3 right-top
    };

    /**
     * Bottom vertices take t = 1, so the bitmap's top row lands at the top of the quad.
     */
    private float texCoords[] = { 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f };
    private int[] textureIds = new int[1];

    public LeafQuadTilted() {

        // Direct, native-order buffers so the gl*Pointer calls can read them; 4 bytes per float.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        vertexBuffer = byteBuffer.asFloatBuffer();
        vertexBuffer.put(vertices);
        // Rewinds so drawing starts at the first coordinate.
        vertexBuffer.position(0);

        byteBuffer = ByteBuffer.allocateDirect(texCoords.length * 4);

        byteBuffer.order(ByteOrder.nativeOrder());
        texCoordBuffer = byteBuffer.asFloatBuffer();
        texCoordBuffer.put(texCoords);

        texCoordBuffer.position(0);
    }

    public void draw(GL10 gl) {
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[0]);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        // Clockwise is front-facing, which affects only draws with culling enabled.
        gl.glFrontFace(GL10.GL_CW);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);
        // 12 floats at 3 per vertex gives 4 strip vertices, that is two triangles.
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, vertices.length / 3);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        // Turns off both arrays so other draws are not fed this quad's data.
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    }

    /**
     * Needs a current GL context on the calling thread. index picks the leaf image from 0 to 7,
     * and 6 and 7 reuse the images of 4 and 5.
     */
    public void loadTexture(GL10 gl, Context context, int index) {
        leafIndex = index;

        if (leafIndex == 0) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.leave15);
        }
        if (leafIndex == 1) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.leave12);
        }
        if (leafIndex == 2) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.leave02);
        }
        if (leafIndex == 3) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.leave07);
        }
        if (leafIndex == 4) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.leave18);
        }
        if (leafIndex == 5) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.leave21);
        }

        if (leafIndex == 6) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.leave18);
        }

        if (leafIndex == 7) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.leave21);
        }

        // The texture name made here is the one draw binds.
        gl.glGenTextures(1, textureIds, 0);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[0]);
        gl.glEnable(GL10.GL_BLEND);
        // Premultiplied-alpha blending is switched on for the whole context, not only for this
        // texture.
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        // Nearest filtering when shrunk and linear when enlarged, with only level 0 uploaded.
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        // Frees the pixel memory once GL has its copy.
        bitmap.recycle();
    }
}
