/*
 * Shifts and truncates dates through a Calendar in the default time zone, and passes null through
 * unchanged. The day, month and second helpers all go through one private add, which sets the
 * calendar to the date and adds a signed amount to a single field.
 */
package net.obj.util;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /** Midnight (local time) of the day of date; null for null. */
    public static Date stripTime(Date date) {
        if (date == null) {
            return null;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    public static Date addDays(Date date, int days) {
        return add(date, Calendar.DAY_OF_MONTH, days);
    }

    /**
     * Calendar.add clamps the day to the target month, so January 31 plus one month gives the last
     * day of February.
     */
    public static Date addMonths(Date date, int months) {
        return add(date, Calendar.MONTH, months);
    }

    public static Date addSeconds(Date date, int seconds) {
        return add(date, Calendar.SECOND, seconds);
    }

    /**
     * Adds on the raw epoch milliseconds rather than calendar fields. Adding 86400000 across a
     * daylight-saving change can therefore land an hour off the clock time that addDays(date, 1)
     * would keep.
     */
    public static Date addMillis(Date date, long millis) {
        return date == null ? null : new Date(date.getTime() + millis);
    }

    private static Date add(Date date, int field, int amount) {
        if (date == null) {
            return null;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(field, amount);
        return cal.getTime();
    }
}
