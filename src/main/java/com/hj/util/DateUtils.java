/*
 * Formats a date with a format object the caller supplies.
 */
package com.hj.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>Description : Date helper</p>
 */
public final class DateUtils {

    public static String format(Date date, SimpleDateFormat format) {
        return format.format(date);
    }
}
