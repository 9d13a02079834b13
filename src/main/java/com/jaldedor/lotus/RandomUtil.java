/*
 * Draws leaf positions and speeds from one shared Random, so every caller pulls from the same
 * sequence.
 */
package com.jaldedor.lotus;

import java.util.Random;

/**
 * Random values for the leaf positions and speeds.
 */
public class RandomUtil {

    private static final Random random = new Random();

    /**
     * A uniform float in [-range, range).
     */
    public static float random(float range) {
        // nextFloat lies in [0, 1), so ×2−1 maps it to [-1, 1) before scaling.
        return (random.nextFloat() * 2.0f - 1.0f) * range;
    }

    /**
     * +1 or -1 at random, so a speed keeps its size and only its direction may change.
     */
    public static float randomFactor() {
        return random.nextBoolean() ? 1.0f : -1.0f;
    }
}
