/*
 * Stand-in for the maker's utility library (com.valvavia.utils.android), which can't be had here:
 * only the member the tracker calls.
 */
package com.valvavia.utils.android;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /** The time now, as yyyy-MM-dd HH:mm:ss in the device's time zone. */
    public static String getNowString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
