package com.zaltatro.android.housekeping.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date helpers.
 */
public class DateUtils {

    /**
     * Turns "year-month-day-hour-minute-second" (fields may have one digit) into the seconds since
     * 1970 as a string, which fits an int, so callers can compare times with Integer.valueOf.
     * Returns null when the text does not parse.
     */
    public static String dataOne(String time) {
        try {
            long millis = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA).parse(time).getTime();
            return String.valueOf(millis / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
