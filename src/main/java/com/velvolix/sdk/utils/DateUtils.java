/*
 * Time helpers based on the system clock and the default time zone.
 */
package com.velvolix.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static final String FORMAT_YYYYMMDD = "yyyyMMdd";

    public static long now() {
        return new Date().getTime();
    }

    /**
     * Compares the two millisecond timestamps as yyyyMMdd strings in the default time zone. For
     * example, 23:59 and 00:01 on the next local day give false although they are only two minutes
     * apart.
     */
    public static boolean isSameDay(long dateA, long dateB) {
        String dayA = new SimpleDateFormat(FORMAT_YYYYMMDD).format(new Date(dateA));
        String dayB = new SimpleDateFormat(FORMAT_YYYYMMDD).format(new Date(dateB));
        if (StringUtils.isEmpty(dayA) || StringUtils.isEmpty(dayB)) {
            return false;
        }
        return dayA.equals(dayB);
    }
}
