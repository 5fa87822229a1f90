// Stand-in for the games' engine (com.live.joystick): random numbers from min up to, not
// including, max.
package com.live.joystick.util;

import java.util.concurrent.ThreadLocalRandom;

public class RandomUtil {

    public static int randomInt(int min, int max) {
        return max <= min ? min : ThreadLocalRandom.current().nextInt(min, max);
    }

    public static long randomLong(long min, long max) {
        return max <= min ? min : ThreadLocalRandom.current().nextLong(min, max);
    }

    public static long range(long min, long max) {
        return randomLong(min, max);
    }
}
