package com.quavizo.app.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times and sums as the pages show them.
 */
public class FormatUtils {
    public static String formatTime(long millis, String pattern) {
        // Month and day names come out in Chinese, in the device's own time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** Two decimals, e.g. 5000 gives "5000.00". */
    public static String formatMoney(double money) {
        // The US locale keeps a dot as the decimal point whatever the device's language.
        return String.format(Locale.US, "%.2f", money);
    }
}
