package com.briririx.namaz.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

public class SharedPrefUtil {

    public static String getPreferences(final Context context, final String TAG, final String defaultValue) {
        final SharedPreferences prefs = context.getSharedPreferences(
                "com.briririx.namaz4", Context.MODE_PRIVATE);
        String pref = prefs.getString(TAG, defaultValue);
        return pref;
    }

    public static Boolean getPreferences(final Context context, final String TAG, final Boolean defaultValue) {
        final SharedPreferences prefs = context.getSharedPreferences(
                "com.briririx.namaz4", Context.MODE_PRIVATE);
        boolean pref = prefs.getBoolean(TAG, defaultValue);
        return pref;
    }

    public static SharedPreferences.Editor getEditor(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(
                "com.briririx.namaz4", Context.MODE_PRIVATE);
        return prefs.edit();
    }

    public static SharedPreferences getPreferences(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(
                "com.briririx.namaz4", Context.MODE_PRIVATE);
        return prefs;
    }

    public static Integer getPreferences(final Context context, final String TAG, final Integer defaultValue) {
        final SharedPreferences prefs = context.getSharedPreferences(
                "com.briririx.namaz4", Context.MODE_PRIVATE);
        Integer pref = prefs.getInt(TAG, defaultValue);
        return pref;
    }

    public static Date getDatePreferences(final Context context, final String TAG) {
        final SharedPreferences prefs = context.getSharedPreferences(
                "com.briririx.namaz4", Context.MODE_PRIVATE);
        final String datetime = prefs.getString(TAG, null);
        return datetime != null ? DateUtil.getDate(context, datetime) : null;
    }

    public static void saveDatePreferences(final Context context, final String TAG, final Date date) {
        final SharedPreferences prefs = context.getSharedPreferences(
                "com.briririx.namaz4", Context.MODE_PRIVATE);
        String datetime = null;
        if (date != null) {
            datetime = DateUtil.getFormattedDate(context, date);
        }
        prefs.edit().putString(TAG, datetime).apply();
    }

    public static void savePreferences(final Context context, final String TAG, final String value) {
        final SharedPreferences prefs = context.getSharedPreferences(
                "com.briririx.namaz4", Context.MODE_PRIVATE);
        prefs.edit().putString(TAG, value).apply();
    }

    public static void saveStringPreferences(final Context context, final String TAG, final String value) {
        final SharedPreferences prefs = context.getSharedPreferences(
                "com.briririx.namaz4", Context.MODE_PRIVATE);
        prefs.edit().putString(TAG, value).apply();
    }

    public static void savePreferences(final Context context, final String TAG, final Boolean value) {
        final SharedPreferences prefs = context.getSharedPreferences(
                "com.briririx.namaz4", Context.MODE_PRIVATE);
        prefs.edit().putBoolean(TAG, value).apply();
    }

    public static void savePreferences(final Context context, final String TAG, final Integer value) {
        final SharedPreferences prefs = context.getSharedPreferences(
                "com.briririx.namaz4", Context.MODE_PRIVATE);
        prefs.edit().putInt(TAG, value).apply();
    }
}
