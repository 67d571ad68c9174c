/*
 * Wraps reads and writes of one private SharedPreferences file shared across the app. Every method
 * opens that same file, so keys written through one helper are visible to the others. Overloads
 * are chosen by the static type of the default or value argument: an int literal reaches the
 * Integer version and a boolean literal the Boolean one. Dates are kept as strings formatted by
 * DateUtil and parsed back by it.
 */
package com.briririx.namaz.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

public class SharedPrefUtil {

    public static String getPreferences(final Context context, final String key, final String defaultValue) {
        final SharedPreferences prefs = context.getSharedPreferences(
                "com.briririx.namaz4", Context.MODE_PRIVATE);
        return prefs.getString(key, defaultValue);
    }

    /**
     * The Boolean default is unboxed for getBoolean, so a null default throws
     * NullPointerException.
     */
    public static Boolean getPreferences(final Context context, final String key, final Boolean defaultValue) {
        final SharedPreferences prefs = context.getSharedPreferences(
                "com.briririx.namaz4", Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defaultValue);
    }

    public static SharedPreferences.Editor getEditor(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(
                "com.briririx.namaz4", Context.MODE_PRIVATE);
        return prefs.edit();
    }

    public static SharedPreferences getPreferences(final Context context) {
        return context.getSharedPreferences(
                "com.briririx.namaz4", Context.MODE_PRIVATE);
    }

    /**
     * The Integer default is unboxed for getInt, so a null default throws NullPointerException.
     */
    public static Integer getPreferences(final Context context, final String key, final Integer defaultValue) {
        final SharedPreferences prefs = context.getSharedPreferences(
                "com.briririx.namaz4", Context.MODE_PRIVATE);
        return prefs.getInt(key, defaultValue);
    }

    /**
     * Returns null when the key is absent, without calling DateUtil.
     */
    public static Date getDatePreferences(final Context context, final String key) {
        final SharedPreferences prefs = context.getSharedPreferences(
                "com.briririx.namaz4", Context.MODE_PRIVATE);
        final String datetime = prefs.getString(key, null);
        return datetime != null ? DateUtil.getDate(context, datetime) : null;
    }

    /**
     * A null date writes a null string, which the SharedPreferences editor treats as removing the
     * key, so a later getDatePreferences returns null.
     */
    public static void saveDatePreferences(final Context context, final String key, final Date date) {
        final SharedPreferences prefs = context.getSharedPreferences(
                "com.briririx.namaz4", Context.MODE_PRIVATE);
        String datetime = null;
        if (date != null) {
            datetime = DateUtil.getFormattedDate(context, date);
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after this call already sees the new value.
        prefs.edit().putString(key, datetime).apply();
    }

    public static void savePreferences(final Context context, final String key, final String value) {
        final SharedPreferences prefs = context.getSharedPreferences(
                "com.briririx.namaz4", Context.MODE_PRIVATE);
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Has the same effect as the String overload of savePreferences.
     */
    public static void saveStringPreferences(final Context context, final String key, final String value) {
        final SharedPreferences prefs = context.getSharedPreferences(
                "com.briririx.namaz4", Context.MODE_PRIVATE);
        prefs.edit().putString(key, value).apply();
    }

    public static void savePreferences(final Context context, final String key, final Boolean value) {
        final SharedPreferences prefs = context.getSharedPreferences(
                "com.briririx.namaz4", Context.MODE_PRIVATE);
        prefs.edit().putBoolean(key, value).apply();
    }

    public static void savePreferences(final Context context, final String key, final Integer value) {
        final SharedPreferences prefs = context.getSharedPreferences(
                "com.briririx.namaz4", Context.MODE_PRIVATE);
        prefs.edit().putInt(key, value).apply();
    }
}
