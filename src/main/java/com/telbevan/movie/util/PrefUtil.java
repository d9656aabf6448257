/*
 * Thin wrappers over the app's default SharedPreferences that store and read string, int and
 * boolean values by key. Each save commits synchronously and returns whether the write succeeded.
 * A null context makes save return false and get return the caller's default, without touching
 * storage.
 */
package com.telbevan.movie.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefUtil {
    /**
     * PREF_RECENT_VIDEOS, PREF_TOP_VIDEOS and PREF_PLAYLIST hold raw JSON response strings that
     * AppUtils parses on read; PREF_FEV holds the Gson list of favourites.
     */
    public static final String PREF_YOUTUBER_MODE = "ytbrmd";
    public static final String PREF_RECENT_VIDEOS = "rcntvdo";
    public static final String PREF_TOP_VIDEOS = "topvdo";
    public static final String PREF_PLAYLIST = "pllsts";
    public static final String PREF_PLAYLIST_ITEM = "pllstsitm";
    public static final String PREF_FEV = "fev";

    /**
     * A key must keep one value type: reading a key stored as a string through the int or boolean
     * getter makes SharedPreferences throw ClassCastException.
     */
    public static boolean save(Context context, String key, String value) {
        if (context == null)
            return false;

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(key, value);
        return editor.commit();
    }

    public static boolean save(Context context, String key, int value) {
        if (context == null)
            return false;

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public static boolean save(Context context, String key, boolean value) {
        if (context == null)
            return false;

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static String get(Context context, String key, String defaultValue) {
        if (context == null)
            return defaultValue;

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString(key, defaultValue);
    }

    public static int get(Context context, String key, int defaultValue) {
        if (context == null)
            return defaultValue;

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getInt(key, defaultValue);
    }

    public static boolean get(Context context, String key, boolean defaultValue) {
        if (context == null)
            return defaultValue;

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean(key, defaultValue);
    }
}
