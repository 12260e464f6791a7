/*
 * Formats a server price for display, each longer form built on the shorter one, so an amount of
 * 99 with unit 元 gives "99.00元起" from getPriceWithUnit2.
 */
package com.weldemex.kuozhi.core.bean.study.common;

import java.io.Serializable;
import java.util.Locale;

/**
 * A price as the server gives it: the amount and its unit, such as 元.
 */
public class Price implements Serializable {
    public double amount;
    public String unit;

    /** The number alone, two decimals: "99.00". */
    public String getPrice4() {
        // Locale.US keeps a dot as the decimal separator whatever the device locale, and rounding
        // can carry over, as 99.999 gives "100.00".
        return String.format(Locale.US, "%.2f", amount);
    }

    public String getUnit() {
        return unit;
    }

    /** A single price with its unit: "99.00元". */
    public String getPriceWithUnit1() {
        return getPrice4() + unit;
    }

    /** The lowest price of a range, with its unit: "99.00元起". */
    public String getPriceWithUnit2() {
        return getPriceWithUnit1() + "起";
    }
}
