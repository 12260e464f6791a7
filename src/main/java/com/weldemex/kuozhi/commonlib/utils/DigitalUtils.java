/*
 * Trims decimal strings for display with two regex passes: trailing zeros first, then a point left
 * bare.
 */
package com.weldemex.kuozhi.commonlib.utils;

public class DigitalUtils {

    /**
     * Drops trailing zeros of a decimal number, and the point with them: "100.00" gives "100",
     * "99.50" gives "99.5".
     */
    public static String removeZero(String number) {
        // Strings without a point pass through unchanged, so "100" keeps its zeros, and null comes
        // back as null.
        if (number == null || !number.contains(".")) {
            return number;
        }
        return number.replaceAll("0+$", "").replaceAll("\\.$", "");
    }
}
