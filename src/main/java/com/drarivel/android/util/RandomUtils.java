/*
 * Draws delays from one shared Random; nextInt(3000) gives 0 to 2999, so results run from 3000 to
 * 5999.
 */
package com.drarivel.android.util;

import java.util.Random;

public class RandomUtils {

    private static final Random random = new Random();

    /**
     * A delay in milliseconds from 3000 up to, not including, 6000.
     */
    public static int getRandomDelay() {
        return 3000 + random.nextInt(3000);
    }
}
