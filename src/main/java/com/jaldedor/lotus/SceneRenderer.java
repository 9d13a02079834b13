/*
 * Animates a falling-leaf scene with fixed-function OpenGL ES: one background rectangle and three
 * layers of leaves, each layer with its own sprite and depth. The constructor randomizes per-leaf
 * speeds and x positions, onSurfaceCreated uploads every texture with the same index,
 * onSurfaceChanged sets a perspective projection, and onDrawFrame moves, spins and draws each leaf
 * once per frame. Per-leaf state lives in parallel arrays indexed by leaf number and is written
 * back after each leaf, so motion carries over between frames.
 */
package com.jaldedor.lotus;

import android.content.Context;
import android.opengl.GLU;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class SceneRenderer implements GlWallpaperSupport.GlRenderer {

    private final Context context;

    private final LeafQuad leafSprite;
    private final LeafQuadTilted leaf2Sprite;
    private LeafQuad2 leaf3Sprite;
    private AutumnBackground background;

    /**
     * Scratch values for the leaf being processed; each loop loads them from the arrays and stores
     * them back before the next leaf.
     */
    private float angle;
    private float posX;
    private float posY;

    /**
     * Frame counters advanced once per frame; on reaching its threshold in onDrawFrame (16, 27 and
     * 38 for the fall speeds, 39, 23 and 44 for drift), each is cleared and triggers a random
     * rescale of a speed.
     */
    private int swayTickA;
    private int swayTickB;
    private int swayTickC;
    private int swayTickD;
    private int swayTickE;
    private int swayTickF;

    /**
     * Starting heights; only the first leafCount (30) entries are read, and the constructor leaves
     * them as given, so they are the initial y positions.
     */
    private float[] leafY = new float[]{-15.0f, 9.0f, 8.0f, 1.0f, 5.0f, 12.0f, 10.0f, 7.0f, 11.0f, 13.0f, 15f, 9.5f, -8.5f, 1.5f, 5.5f, 12.5f, -10.5f, 7.5f, 11.5f, 13.5f, 15.0f, 9.0f, 8.0f, 1.0f, 5.0f, 12.0f, 10.0f, 7.0f, 11.0f, 13.0f, 15.0f, 9.5f, 8.5f, 1.5f, 5.5f, 12.5f, 10.5f, 7.5f, 11.5f, 13.5f};
    private float[] leaf2Y = new float[]{10.0f, 3.0f, 16.5f, 2.5f, 6.5f, -14f, 7.5f, 5.5f, 12.5f, 1.5f, 15.0f, 9.0f, 8.0f, 1.0f, 5.0f, 12.0f, 10.0f, 7.0f, 11.0f, 13.0f, 10.0f, 3.0f, 16.5f, 2.5f, 6.5f, 14f, 7.5f, 5.5f, 12.5f, 1.5f, 15.0f, 9.0f, 8.0f, 1.0f, 5.0f, 12.0f, 10.0f, 7.0f, 11.0f, 13.0f};
    private float[] leaf3Y = new float[]{11.5f, 4.0f, 17.5f, 4.5f, -8.5f, 13.5f, 14.5f, 5.0f, 9.0f, 10.5f, 15.0f, 9.0f, 8.0f, 1.0f, 5.0f, 12.0f, 10.0f, 7.0f, 11.0f, 13.0f, 11.5f, 4.0f, 17.5f, 4.5f, 8.5f, 13.5f, 14.5f, 5.0f, 9.0f, 10.5f, 15.0f, 9.0f, 8.0f, 1.0f, 5.0f, 12.0f, 10.0f, 7.0f, 11.0f, 13.0f};

    /**
     * Per-frame y step subtracted from the position, so a positive value moves the leaf down;
     * entries 0 to 29 are replaced with random values in the constructor.
     */
    private float[] leafFallSpeed = new float[]{0.02f, -0.03f, 0.04f, 0.05f, -0.06f, 0.07f, 0.08f, -0.09f, 0.10f, 0.11f, -0.15f, 9.0f, 8.0f, 1.0f, 5.0f, 12.0f, 10.0f, 7.0f, 11.0f, 13.0f, 0.02f, 0.03f, 0.04f, 0.05f, 0.06f, 0.07f, 0.08f, 0.09f, 0.10f, 0.11f, 15.0f, 9.0f, 8.0f, 1.0f, 5.0f, 12.0f, 10.0f, 7.0f, 11.0f, 13.0f};
    private float[] leaf2FallSpeed = new float[]{0.045f, 0.015f, 0.025f, 0.035f, 0.07f, 0.06f, -0.09f, 0.10f, 0.08f, -0.13f, 15.0f, 9.0f, 8.0f, 1.0f, 5.0f, 12.0f, 10.0f, 7.0f, 11.0f, 13.0f, 0.045f, 0.015f, 0.025f, 0.035f, 0.07f, 0.06f, 0.09f, 0.10f, 0.08f, 0.13f, 15.0f, 9.0f, 8.0f, 1.0f, 5.0f, 12.0f, 10.0f, 7.0f, 11.0f, 13.0f};
    private float[] leaf3FallSpeed = new float[]{0.035f, -0.025f, 0.055f, -0.038f, 0.08f, -0.065f, 0.08f, 0.09f, 0.10f, -0.11f, -0.15f, 0.9f, 8.0f, 1.0f, 5.0f, 12.0f, 10.0f, 7.0f, 11.0f, 13.0f, 0.035f, 0.025f, 0.055f, 0.038f, 0.08f, 0.065f, 0.08f, 0.09f, 0.10f, 0.11f, 15.0f, 9.0f, 8.0f, 1.0f, 5.0f, 12.0f, 10.0f, 7.0f, 11.0f, 13.0f};

    private float[] leafDriftSpeed = new float[]{-0.02f, 0.03f, -0.04f, 0.05f, -0.06f, 0.07f, 0.08f, 0.09f, 0.10f, -0.11f, 15.0f, 0.09f, -0.08f, 0.01f, -0.05f, 0.012f, 0.036f, 0.007f, -0.011f, -0.013f, 0.02f, 0.03f, 0.04f, 0.05f, 0.06f, 0.07f, 0.08f, 0.09f, 0.10f, 0.11f, 15.0f, 9.0f, 8.0f, 1.0f, 5.0f, 12.0f, 10.0f, 7.0f, 11.0f, 13.0f};
    private float[] leaf2DriftSpeed = new float[]{0.045f, 0.015f, 0.025f, 0.035f, 0.07f, 0.06f, 0.09f, 0.1f, 0.08f, 0.13f, 0.015f, -0.09f, 0.08f, -0.10f, -0.05f, 0.12f, 0.05f, 0.07f, -0.011f, 0.013f, 0.045f, 0.015f, 0.025f, 0.035f, 0.07f, 0.06f, 0.09f, 0.1f, 0.08f, 0.13f, 15.0f, 9.0f, 8.0f, 1.0f, 5.0f, 12.0f, 10.0f, 7.0f, 11.0f, 13.0f};
    private float[] leaf3DriftSpeed = new float[]{0.035f, 0.025f, 0.055f, 0.038f, 0.08f, 0.065f, 0.08f, 0.09f, 0.10f, 0.11f, -0.015f, 0.09f, -0.08f, 0.10f, 0.05f, -0.12f, 0.10f, -0.07f, 0.11f, -0.13f, 0.035f, 0.025f, 0.055f, 0.038f, 0.08f, 0.065f, 0.08f, 0.09f, 0.10f, 0.11f, 15.0f, 9.0f, 8.0f, 1.0f, 5.0f, 12.0f, 10.0f, 7.0f, 11.0f, 13.0f};

    private float[] leafX = new float[]{-3.1f, -4.0f, -2.2f, 3.5f, 2.5f, 0.7f, -5.5f, 17.5f, 16.5f, -12.0f, 15.0f, 9.0f, 8.0f, 1.0f, 5.0f, -12.0f, -10.0f, 7.0f, -11.0f, -13.0f, -3.1f, -4.0f, -2.2f, 3.5f, 2.5f, 0.7f, -5.5f, 17.5f, 16.5f, -12.0f, 15.0f, 9.0f, 8.0f, 1.0f, 5.0f, -12.0f, -10.0f, 7.0f, -11.0f, -13.0f};
    private float[] leaf2X = new float[]{-2.1f, -5.0f, -6.2f, 1.5f, 4.5f, 3.7f, -12.5f, 11.5f, 15.5f, -11.0f, 15.0f, 9.0f, 8.0f, 1.0f, 5.0f, 12.0f, 10.0f, 7.0f, 11.0f, 13.0f, -2.1f, -5.0f, -6.2f, 1.5f, 4.5f, 3.7f, -12.5f, 11.5f, 15.5f, -11.0f, 15.0f, 9.0f, 8.0f, 1.0f, 5.0f, 12.0f, 10.0f, 7.0f, 11.0f, 13.0f};
    private float[] leaf3X = new float[]{-2.6f, -5.5f, -4.2f, 0.5f, 3.2f, -13.7f, -15.0f, -16.2f, 11.5f, 14.5f, 12.6f, 15.0f, 9.0f, 8.0f, 1.0f, 5.0f, 12.0f, 10.0f, 7.0f, 11.0f, 13.0f, -2.6f, -5.5f, -4.2f, 0.5f, 3.2f, -13.7f, -15.0f, -16.2f, 11.5f, 14.5f, 12.6f, 15.0f, 9.0f, 8.0f, 1.0f, 5.0f, 12.0f, 10.0f, 7.0f, 11.0f, 13.0f};

    /**
     * Accumulated rotation about the z axis in degrees, passed to glRotatef; each frame adds the
     * matching spin value.
     */
    private float[] leafAngle = new float[]{-1.0f, 2.0f, 3.0f, 4.0f, 5.0f, -6.0f, 7.0f, 8.0f, 9.0f, 0.01f, 15.0f, 9.0f, 8.0f, 1.0f, 5.0f, 12.0f, 10.0f, 7.0f, 11.0f, 13.0f, -1.0f, 2.0f, 3.0f, 4.0f, 5.0f, -6.0f, 7.0f, 8.0f, 9.0f, 0.01f, 15.0f, 9.0f, 8.0f, 1.0f, 5.0f, 12.0f, 10.0f, 7.0f, 11.0f, 13.0f};
    private float[] leaf2Angle = new float[]{1.0f, 2.0f, 3.0f, 3.5f, -3.6f, -4.0f, -5.0f, -6.0f, 2.0f, 0.01f, 15.0f, 9.0f, 8.0f, 1.0f, 5.0f, 12.0f, 10.0f, 7.0f, 11.0f, 13.0f, 10.0f, 9.0f, 8.0f, 7.0f, -3.0f, -5.0f, -6.0f, 3.0f, 2.0f, 2.5f, 15.0f, 9.0f, 8.0f, 1.0f, 5.0f, 12.0f, 10.0f, 7.0f, 11.0f, 13.0f};
    private float[] leaf3Angle = new float[]{1.0f, 2.0f, 3.0f, 3.5f, -3.6f, -4.0f, -5.0f, -6.0f, 2.0f, 0.01f, 15.0f, 9.0f, 8.0f, 1.0f, 5.0f, 12.0f, 10.0f, 7.0f, 11.0f, 13.0f, 10.0f, 9.0f, 8.0f, 7.0f, -3.0f, -5.0f, -6.0f, 3.0f, 2.0f, 2.5f, 15.0f, 9.0f, 8.0f, 1.0f, 5.0f, 12.0f, 10.0f, 7.0f, 11.0f, 13.0f};

    /**
     * Degrees added to the angle each frame; a spin of 0.5, for example, turns a leaf 30 degrees
     * over 60 frames.
     */
    private float[] leafSpin = new float[]{0.10f, 0.20f, 0.30f, 0.40f, 0.50f, 0.60f, 0.70f, 0.80f, 0.90f, 1.10f, 0.15f, 0.25f, 0.35f, 0.45f, 0.55f, 0.65f, 0.75f, 0.85f, 0.95f, 1.15f, 0.16f, 0.26f, 0.36f, 0.46f, 0.56f, 0.66f, 0.76f, 0.3f, 1.5f, 0.8f, 0.0f, 1.0f, 3.9f, 2.3f, 15.0f, 9.0f, 8.0f, 1.0f, 5.0f, 12.0f, 10.0f, 7.0f, 11.0f, 13.0f};
    private float[] leaf2Spin = new float[]{-0.10f, -0.20f, -0.30f, -0.40f, -0.50f, -0.60f, 0.70f, 0.80f, 0.90f, 1.10f, 0.15f, 0.25f, 0.35f, 0.45f, 0.55f, 0.65f, 0.75f, 0.85f, 0.95f, 1.15f, 0.16f, 0.26f, 0.36f, 0.46f, 0.56f, 0.66f, 0.76f, 0.3f, 1.5f, 0.8f, 0.0f, 1.0f, 3.9f, 2.3f, 15.0f, 9.0f, 8.0f, 1.0f, 5.0f, 12.0f, 10.0f, 7.0f, 11.0f, 13.0f};
    private float[] leaf3Spin = new float[]{-0.10f, -0.20f, -0.30f, -0.40f, -0.50f, -0.60f, 0.70f, 0.80f, 0.90f, 1.10f, 0.15f, 0.25f, 0.35f, 0.45f, 0.55f, 0.65f, 0.75f, 0.85f, 0.95f, 1.15f, 0.16f, 0.26f, 0.36f, 0.46f, 0.56f, 0.66f, 0.76f, 0.3f, 1.5f, 0.8f, 0.0f, 1.0f, 3.9f, 2.3f, 15.0f, 9.0f, 8.0f, 1.0f, 5.0f, 12.0f, 10.0f, 7.0f, 11.0f, 13.0f};

    private float spinBaseA;
    private float spinBaseB;
    private float spinBaseC;

    private int leafCount;
    private int textureIndex;
    private float offsetX;

    public SceneRenderer(Context context, int textureIndex, float offsetX) {
        this.context = context;
        leafSprite = new LeafQuad();
        leaf2Sprite = new LeafQuadTilted();
        leaf3Sprite = new LeafQuad2();
        background = new AutumnBackground();

        this.textureIndex = textureIndex;
        this.offsetX = offsetX;

        spinBaseA = 0.5f;
        spinBaseB = 0.6f;
        spinBaseC = 0.7f;
        leafCount = 30;

        // Only indices below leafCount are set here and animated later, so every per-leaf array
        // must hold at least 30 entries.
        for (int i = 0; i < leafCount; i++) {
            // The layers use speed bases of 0.02, 0.015 and 0.011 plus a random amount, each
            // scaled by RandomUtil.randomFactor().
            leafFallSpeed[i] = (RandomUtil.random(0.01f) + 0.02f) * RandomUtil.randomFactor();
            leaf2FallSpeed[i] = (RandomUtil.random(0.005f) + 0.015f) * RandomUtil.randomFactor();
            leaf3FallSpeed[i] = (RandomUtil.random(0.005f) + 0.011f) * RandomUtil.randomFactor();

            // One 33-unit range seeds x for all three layers; y is not touched here and keeps its
            // initializer value.
            float xRange = 33.0f;
            leafX[i] = RandomUtil.random(xRange);
            leaf2X[i] = RandomUtil.random(xRange);
            leaf3X[i] = RandomUtil.random(xRange);

            leafDriftSpeed[i] = (RandomUtil.random(0.01f) + 0.02f) * RandomUtil.randomFactor();
            leaf2DriftSpeed[i] = (RandomUtil.random(0.005f) + 0.015f) * RandomUtil.randomFactor();
            leaf3DriftSpeed[i] = (RandomUtil.random(0.005f) + 0.011f) * RandomUtil.randomFactor();

            float spinStep = 0.02f;
            spinBaseA += spinStep;
            spinBaseB += spinStep;
            spinBaseC += spinStep;
            // Only the last of these three stores remains, so leafSpin[i] becomes spinBaseC: 0.72
            // for i = 0, rising by 0.02 to 1.30 for i = 29; leaf2Spin and leaf3Spin keep their
            // initializer values.
            leafSpin[i] = spinBaseA;
            leafSpin[i] = spinBaseB;
            leafSpin[i] = spinBaseC;
        }
    }

    public void reset() {
    }

    /**
     * Clears the frame, draws the background, then advances, draws and bounds every leaf of each
     * layer in turn. Loading the identity first means each frame starts at the camera origin with
     * no transforms left over.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        gl.glDisable(GL10.GL_DITHER);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
        gl.glClientActiveTexture(GL10.GL_TEXTURE0);

        swayTickA += 1;
        swayTickB += 1;
        swayTickC += 1;
        swayTickD += 1;
        swayTickE += 1;
        swayTickF += 1;

        // draw background
        gl.glPushMatrix();
        // The quad's local z of 1 plus this -4.5 puts it 3.5 units from the camera; with a 45
        // degree field of view the visible half-height there is about 3.5 × tan 22.5° ≈ 1.45, so
        // its y range of -1.5 to 1.6 covers the screen height.
        gl.glTranslatef(offsetX, 0.0f, -4.5f);
        background.draw(gl);
        gl.glPopMatrix();

        // update and draw leaves
        for (int i = 0; i < leafCount; i++) {
            // The counter is cleared inside the loop as soon as it fires, so on that frame the
            // rescale applies at i = 0 and later leaves see a counter below the threshold.
            if (swayTickD >= 39) {
                swayTickD = 0;
                leafDriftSpeed[i] *= RandomUtil.randomFactor();
            }
            if (swayTickA >= 16) {
                swayTickA = 0;
                leafFallSpeed[i] *= RandomUtil.randomFactor();
            }

            // The step is applied before drawing, so each frame shows the leaf at its new
            // position; the bounds are checked only after the draw.
            posY = leafY[i];
            posX = leafX[i];
            posY -= leafFallSpeed[i];
            posX += leafDriftSpeed[i];

            gl.glPushMatrix();
            angle = leafAngle[i];
            // Translate then rotate, so the rotation is applied to the sprite first and it turns
            // about its own center rather than about the origin.
            gl.glTranslatef(posX, posY, -43.5f);
            angle += leafSpin[i];
            gl.glRotatef(angle, 0.0f, 0.0f, 1.0f);
            leafSprite.draw(gl);
            gl.glPopMatrix();

            // Leaving the band y = -20 to 20 reverses the vertical speed and picks a new x. For
            // example, at y = -20.02 with fall speed 0.03, the speed becomes -0.03 and the next
            // frame moves the leaf to -19.99, back inside.
            if (posY < -20.0f || posY > 20.0f) {
                leafFallSpeed[i] *= -1.0f;
                posX = RandomUtil.random(33.0f);
            }
            // Passing x = ±35 likewise reverses the drift and moves the leaf to a new random
            // height.
            if (posX > 35.0f || posX < -35.0f) {
                leafDriftSpeed[i] *= -1.0f;
                posY = RandomUtil.random(16.0f);
            }

            leafY[i] = posY;
            leafX[i] = posX;
            leafAngle[i] = angle;
        }

        // Second layer: the same steps with its own counters, depth -66 and wider limits of y ±30
        // and x ±55.
        for (int i = 0; i < leafCount; i++) {
            if (swayTickE >= 23) {
                swayTickE = 0;
                leaf2DriftSpeed[i] *= RandomUtil.randomFactor();
            }
            if (swayTickB >= 27) {
                swayTickB = 0;
                leaf2FallSpeed[i] *= RandomUtil.randomFactor();
            }

            posY = leaf2Y[i];
            posX = leaf2X[i];
            posY -= leaf2FallSpeed[i];
            posX += leaf2DriftSpeed[i];

            gl.glPushMatrix();
            angle = leaf2Angle[i];
            gl.glTranslatef(posX, posY, -66.0f);
            angle += leaf2Spin[i];
            gl.glRotatef(angle, 0.0f, 0.0f, 1.0f);
            leaf2Sprite.draw(gl);
            gl.glPopMatrix();

            if (posY < -30.0f || posY > 30.0f) {
                leaf2FallSpeed[i] *= -1.0f;
                posX = RandomUtil.random(35.0f);
            }
            if (posX > 55.0f || posX < -55.0f) {
                leaf2DriftSpeed[i] *= -1.0f;
                posY = RandomUtil.random(16.0f);
            }

            leaf2Y[i] = posY;
            leaf2X[i] = posX;
            leaf2Angle[i] = angle;
        }

        // Third layer at depth -58.5 with limits y ±30 and x ±47, between the first and second
        // layers in depth.
        for (int i = 0; i < leafCount; i++) {
            if (swayTickF >= 44) {
                swayTickF = 0;
                leaf3DriftSpeed[i] *= RandomUtil.randomFactor();
            }
            if (swayTickC >= 38) {
                swayTickC = 0;
                leaf3FallSpeed[i] *= RandomUtil.randomFactor();
            }

            posY = leaf3Y[i];
            posX = leaf3X[i];
            posY -= leaf3FallSpeed[i];
            posX += leaf3DriftSpeed[i];

            gl.glPushMatrix();
            angle = leaf3Angle[i];
            gl.glTranslatef(posX, posY, -58.5f);
            angle += leaf3Spin[i];
            gl.glRotatef(angle, 0.0f, 0.0f, 1.0f);
            leaf3Sprite.draw(gl);
            gl.glPopMatrix();

            if (posY < -30.0f || posY > 30.0f) {
                leaf3FallSpeed[i] *= -1.0f;
                posX = RandomUtil.random(35.0f);
            }
            if (posX > 47.0f || posX < -47.0f) {
                leaf3DriftSpeed[i] *= -1.0f;
                posY = RandomUtil.random(16.0f);
            }

            leaf3Y[i] = posY;
            leaf3X[i] = posX;
            leaf3Angle[i] = angle;
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // A zero height is replaced by 1 so the aspect division cannot divide by zero; a 1080 by 0
        // surface gives a ratio of 1080.
        float nonZeroHeight = height == 0 ? 1 : height;
        float aspectRatio = width / nonZeroHeight;
        gl.glViewport(0, 0, width, height);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        // Near plane 0.1 and far plane 100 contain the translations used in onDrawFrame: -4.5 for
        // the background and -43.5, -58.5 and -66 for the leaf layers.
        GLU.gluPerspective(gl, 45.0f, aspectRatio, 0.1f, 100.0f);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Textures are created here because a GL context exists; the one textureIndex picks the
        // image for all four objects.
        background.loadTexture(gl, context, textureIndex);
        leafSprite.loadTexture(gl, context, textureIndex);
        leaf2Sprite.loadTexture(gl, context, textureIndex);
        leaf3Sprite.loadTexture(gl, context, textureIndex);
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);
        gl.glClearDepthf(1.0f);
        gl.glDepthFunc(GL10.GL_LEQUAL);
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
    }
}
