package com.iab.omid.library.giphy.d;

import java.util.concurrent.TimeUnit;

public final class TimeUtils {
    /** Current monotonic time, truncated to whole milliseconds. */
    public static double monotonicMillis()
    {
        TimeUnit unit = TimeUnit.NANOSECONDS;
        long time = System.nanoTime();
        return time / 1000000;
    }
}
