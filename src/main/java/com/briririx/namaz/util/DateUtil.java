/*
 * Formats and parses dates in two ways: a fixed yyyy-MM-dd HH:mm:ss pattern with the English
 * locale for values kept or exchanged as text, and day-name, date and time patterns in the
 * device's configured locale for display. Two range checks test whether a date falls in today, or
 * in the window from midnight a week ago to the end of today, both in the default time zone.
 */
package com.briririx.namaz.util;

import android.content.Context;

import com.google.firebase.crash.FirebaseCrash;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * The fixed English locale keeps the text the same on every device, so getDate can read it
     * back.
     */
    public static String getFormattedDate(Context context, Date date) {
        Locale currentLocale = Locale.ENGLISH;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", currentLocale);
        return dateFormat.format(date);
    }

    /**
     * Returns null instead of throwing when the text does not match the pattern, after reporting
     * the error.
     */
    public static Date getDate(Context context, String dateAsString) {
        Locale currentLocale = Locale.ENGLISH;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", currentLocale);
        Date date = null;
        try {
            date = dateFormat.parse(dateAsString);
        } catch (ParseException e) {
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Works like the two-argument form but with a caller-supplied pattern; only ParseException is
     * caught, so an invalid pattern still throws.
     */
    public static Date getDate(Context context, String dateAsString, String format) {
        Locale currentLocale = Locale.ENGLISH;
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, currentLocale);
        Date date = null;
        try {
            date = dateFormat.parse(dateAsString);
        } catch (ParseException e) {
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
        return date;
    }

    /**
     * These formatters take the locale from the resources configuration, so day and month names
     * follow the app's current language.
     */
    public static SimpleDateFormat getDayNameFormat(Context context) {
        Locale currentLocale = context.getResources().getConfiguration().locale;
        return new SimpleDateFormat("EEEE", currentLocale);
    }

    public static SimpleDateFormat getDayNameFormatShort(Context context) {
        Locale currentLocale = context.getResources().getConfiguration().locale;
        return new SimpleDateFormat("E", currentLocale);
    }

    public static SimpleDateFormat getMonthDateFormat(Context context) {
        Locale currentLocale = context.getResources().getConfiguration().locale;
        // The pattern starts with a space, so the output does too, for example " 05 Mar" in
        // English.
        return new SimpleDateFormat(" dd MMM", currentLocale);
    }

    public static SimpleDateFormat getTimeFormat(Context context) {
        Locale currentLocale = context.getResources().getConfiguration().locale;
        // Always a 24-hour HH:mm clock, whatever the locale's own clock style.
        return new SimpleDateFormat("HH:mm", currentLocale);
    }

    public static String getNamazDayTitle(Context context, Date date) {
        return getDayNameFormat(context).format(date);
    }

    public static String getNamazDayTitleShort(Context context, Date date) {
        return getDayNameFormatShort(context).format(date);
    }

    public static String getFormattedTime(Context context, Date date) {
        return getTimeFormat(context).format(date);
    }

    /**
     * Both bounds are inclusive, from 00:00:00.000 to 23:59:59.999 of the current day; null gives
     * false.
     */
    public static boolean isDateInToday(Date date) {
        boolean result = false;
        if(date != null) {
            Calendar after = Calendar.getInstance();
            after.set(Calendar.HOUR_OF_DAY, 23);
            after.set(Calendar.MINUTE, 59);
            after.set(Calendar.SECOND, 59);
            after.set(Calendar.MILLISECOND, 999);
            Calendar before = Calendar.getInstance();
            before.set(Calendar.HOUR_OF_DAY, 0);
            before.set(Calendar.MINUTE, 0);
            before.set(Calendar.SECOND, 0);
            before.set(Calendar.MILLISECOND, 0);
            if(after.getTime().getTime() >= date.getTime() && before.getTime().getTime() <= date.getTime()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * This is not a calendar week. The start is today's midnight moved back seven days, so on a
     * Wednesday the window opens at the previous Wednesday 00:00 and spans eight calendar days
     * through 23:59:59.999 tonight.
     */
    public static boolean isDateInThisWeek(Date date) {
        boolean result = false;
        if(date != null) {
            Calendar after = Calendar.getInstance();
            after.set(Calendar.HOUR_OF_DAY, 23);
            after.set(Calendar.MINUTE, 59);
            after.set(Calendar.SECOND, 59);
            after.set(Calendar.MILLISECOND, 999);
            Calendar before = Calendar.getInstance();
            before.set(Calendar.HOUR_OF_DAY, 0);
            before.set(Calendar.MINUTE, 0);
            before.set(Calendar.SECOND, 0);
            before.set(Calendar.MILLISECOND, 0);
            before.add(Calendar.WEEK_OF_YEAR, -1);
            if(after.getTime().getTime() >= date.getTime() && before.getTime().getTime() <= date.getTime()) {
                result = true;
            }
        }
        return result;
    }
}
