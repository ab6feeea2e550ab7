package com.bytedance.ttgame.framework.module.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Values kept in the SDK's shared preferences file "tt_game", or in a named file.
 */
public class SpUtil {

    /**
     * Every overload without a file name reads and writes this one file. Values stored under an
     * earlier name are not read back after a rename.
     */
    private static final String SP_NAME = "tt_game";

    private SpUtil() {
    }

    private static SharedPreferences sp(Context context) {
        return sp(SP_NAME, context);
    }

    private static SharedPreferences sp(String name, Context context) {
        // MODE_PRIVATE keeps the file readable by this app only.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void setSharedPreferences(String key, String value, Context context) {
        // apply writes to disk in the background, but readers of the same file see the new value
        // at once.
        sp(context).edit().putString(key, value).apply();
    }

    public static void setSharedPreferences(String key, boolean value, Context context) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static void setSharedPreferences(String key, int value, Context context) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static void setSharedPreferences(String key, long value, Context context) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static void setSharedPreferences(String name, String key, String value, Context context) {
        sp(name, context).edit().putString(key, value).apply();
    }

    public static void setSharedPreferences(String name, String key, boolean value, Context context) {
        sp(name, context).edit().putBoolean(key, value).apply();
    }

    /**
     * The string stored under key, or null.
     */
    public static String getSharedPreferences(String key, Context context) {
        return sp(context).getString(key, null);
    }

    public static String getSharedPreferences(String key, Context context, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static boolean getSharedPreferences(String key, Context context, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static int getSharedPreferences(String key, Context context, int defValue) {
        // A key stored with another type, such as a long, makes getInt throw ClassCastException
        // rather than return defValue.
        return sp(context).getInt(key, defValue);
    }

    public static long getSharedPreferences(String key, Context context, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    /**
     * Any number stored under key, as a double.
     */
    public static double getSharedPreferences(String key, Context context, double defValue) {
        // getAll widens any stored int, long or float, so an int 3 gives 3.0. A string "3" is not
        // a Number and gives defValue.
        Object value = sp(context).getAll().get(key);
        return value instanceof Number ? ((Number) value).doubleValue() : defValue;
    }

    public static boolean getSharedPreferences(String name, String key, Context context, boolean defValue) {
        return sp(name, context).getBoolean(key, defValue);
    }

    /**
     * The list is kept in order, as the text of a JSON array.
     */
    public static void setSharedPreferenceList(String key, List<String> list, Context context) {
        // A null list stores null, which removes the key. For example, the list [a, b] is stored
        // as the text ["a","b"].
        sp(context).edit().putString(key, list == null ? null : new JSONArray(list).toString()).apply();
    }

    /**
     * The list stored under key, or null.
     */
    public static List<String> getSharedPreferenceList(String key, Context context) {
        String text = sp(context).getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(text);
            List<String> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // getString turns a non-string element into its text, so the number 5 comes back
                // as "5".
                list.add(array.getString(i));
            }
            return list;
        } catch (JSONException e) {
            // Text that is not a JSON array gives null, just as a missing key does, so callers can
            // not tell the two apart.
            return null;
        }
    }
}
