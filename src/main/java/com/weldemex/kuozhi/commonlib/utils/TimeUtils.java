/*
 * Formats times for display, as a clock time from epoch milliseconds or as a countdown split into
 * parts.
 */
package com.weldemex.kuozhi.commonlib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm";

    /**
     * A new SimpleDateFormat on each call means no instance is shared across threads; the device's
     * time zone and default locale apply.
     */
    public static String getTime(String format, long millis) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Splits a span in milliseconds into two-digit hours, minutes and seconds.
     */
    public static String[] getLeftTimes(long millis) {
        // Negative spans count as zero, and hours never wrap: 90000000 ms is 90000 s, which gives
        // "25", "00", "00".
        long seconds = Math.max(millis, 0) / 1000;
        return new String[]{
                String.format(Locale.US, "%02d", seconds / 3600),
                String.format(Locale.US, "%02d", seconds / 60 % 60),
                String.format(Locale.US, "%02d", seconds % 60)};
    }
}
