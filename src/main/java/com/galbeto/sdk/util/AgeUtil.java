package com.galbeto.sdk.util;

import java.util.Calendar;

/**
 * Age checks of the registration.
 */
public final class AgeUtil {
    private static final int MIN_AGE = 18;

    private AgeUtil() {
    }

    /**
     * True when a birthday is set (not 0) and lies at least 18 years back.
     */
    public static boolean isValidBirthday(long time) {
        Calendar adult = Calendar.getInstance();
        adult.add(Calendar.YEAR, -MIN_AGE);
        return time != 0L && time <= adult.getTimeInMillis();
    }
}
