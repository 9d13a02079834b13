/*
 * Runs SceneRenderer against GlRecorder, which records GL calls, to check setup and two frames.
 * Setup must make four textures with two parameters each and one projection on resize. Each frame
 * must draw one background plus 90 leaves: the leaves' x and y move, their depth stays, and their
 * rotation angle changes about a unit axis.
 */
package com.jaldedor.lotus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SceneRendererTest {

    @Test
    public void framesDrawTheBackgroundAndNinetyMovingLeaves() {
        GlRecorder device = new GlRecorder();
        SceneRenderer renderer = new SceneRenderer(RuntimeEnvironment.getApplication(), 5, 0.0f);
        renderer.onSurfaceCreated(device.gl, null);
        assertEquals(4, device.count("glGenTextures"));
        assertEquals(4, device.count("glTexParameterf") / 2);
        renderer.onSurfaceChanged(device.gl, 480, 800);
        assertEquals(1, device.count("glFrustumf"));

        renderer.onDrawFrame(device.gl);
        assertEquals(91, device.count("glDrawArrays"));
        // A copy fixes the first frame's 91 entries before the next frame appends more to
        // device.translations.
        List<float[]> first = List.copyOf(device.translations);
        renderer.onDrawFrame(device.gl);
        assertEquals(182, device.count("glDrawArrays"));
        List<float[]> second = device.translations.subList(91, 182);
        // Each leaf turns about the view axis by its spin
        assertEquals(180, device.rotations.size());
        for (int i = 0; i < 90; i++) {
            float[] before = device.rotations.get(i);
            float[] after = device.rotations.get(90 + i);
            // Entries 1 to 3 of each rotation are the axis, which must have length 1; entry 0 is
            // the angle, which must differ between frames.
            assertEquals(1.0f, before[1] * before[1] + before[2] * before[2] + before[3] * before[3], 1e-6f);
            assertNotEquals(before[0], after[0], 0.0f);
        }

        boolean left = false;
        boolean right = false;
        // Starts at 1 because entry 0 of each frame is the background, not a leaf.
        for (int i = 1; i < 91; i++) {
            float[] before = first.get(i);
            float[] after = second.get(i);
            assertNotEquals(before[0], after[0], 0.0f);
            assertNotEquals(before[1], after[1], 0.0f);
            assertEquals(before[2], after[2], 0.0f);
            left |= before[0] < 0;
            right |= before[0] > 0;
        }
        assertTrue(left && right);
    }
}
