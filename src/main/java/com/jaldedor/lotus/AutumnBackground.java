/*
 * Draws one textured rectangle behind the scene. The constructor packs fixed corner and texture
 * coordinates into direct float buffers, loadTexture decodes the drawable chosen by index and
 * uploads it as a GL texture, and draw binds that texture and renders the rectangle as a
 * two-triangle strip. loadTexture has to run with a live GL context before draw, because draw
 * binds the texture name that loadTexture stores.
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

public class AutumnBackground {

    private FloatBuffer vertexBuffer;
    private float[] vertexCoords = new float[]{-2.7f, -1.5f, 1.0f, -2.7f, 1.6f, 1.0f, 2.7f, -1.5f, 1.0f, 2.7f, 1.6f, 1.0f};

    private FloatBuffer texCoordBuffer;
    /**
     * One s, t pair per corner: the bottom corners take t = 1 and the top ones t = 0, because the
     * bitmap's first row is uploaded at t = 0, which keeps the image upright.
     */
    private float[] texCoords = new float[]{0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f};

    private int[] textureIds = new int[1];

    private Bitmap bitmap;
    private int textureIndex;

    public AutumnBackground() {
        // GL pointer calls read from direct, native-order memory rather than from the Java array;
        // 12 floats at 4 bytes each take 48 bytes.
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
        // The first strip triangle runs bottom-left, top-left, bottom-right, which is clockwise on
        // screen, so clockwise is declared the front face.
        gl.glFrontFace(GL10.GL_CW);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);
        // 12 coordinates at 3 per vertex give 4 vertices, which a triangle strip turns into the
        // two triangles of the rectangle.
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, vertexCoords.length / 3);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    }

    public void loadTexture(GL10 gl, Context ctx, int index) {
        this.textureIndex = index;
        if (index == 0)
            bitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.autumn_wallpaper_1c);
        if (textureIndex == 1)
            bitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.autumn_wallpaper_1a);
        if (textureIndex == 2)
            bitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.autumn_wallpaper_1);
        if (textureIndex == 3)
            bitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.autumn_wallpaper_1b);
        if (textureIndex == 4)
            bitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.autumn_wallpaper_1d);
        if (textureIndex == 5)
            bitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.autumn_wallpaper_1e);
        if (textureIndex == 6)
            bitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.autumn_wallpaper_1f);
        if (textureIndex == 7)
            bitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.autumn_wallpaper_1g);

        gl.glGenTextures(1, textureIds, 0);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[0]);
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        // texImage2D has already copied the pixels into GL, so the decoded bitmap's memory can be
        // released at once.
        bitmap.recycle();
    }
}
