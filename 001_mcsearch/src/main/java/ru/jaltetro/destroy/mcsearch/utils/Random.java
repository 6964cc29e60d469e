package ru.jaltetro.destroy.mcsearch.utils;

import java.util.concurrent.ThreadLocalRandom;

public class Random {

    /**
     * A random whole number from min to max, both included.
     */
    public static int intRange(int min, int max) {
        return ThreadLocalRandom.current().nextInt(min, max + 1);
    }

}
