/*
 * Gives random integers for the ad code from one shared generator.
 */
package com.drarivel.android.ads;

import java.util.Random;

public class RandomUtil {

    private static final Random RANDOM = new Random();

    /**
     * A uniform value from min (included) to max (excluded): randomInRange(0, 100) gives 0 to 99.
     */
    public static int randomInRange(int min, int max) {
        // max must be greater than min, because nextInt throws for a bound of zero or less.
        return min + RANDOM.nextInt(max - min);
    }
}
