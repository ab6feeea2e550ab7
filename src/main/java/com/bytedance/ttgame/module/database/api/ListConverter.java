package com.bytedance.ttgame.module.database.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Stores a list column as its JSON text; a null list is stored as NULL.
 */
public class ListConverter {

    private static final Gson GSON = new Gson();

    public static String integerListToString(List<Integer> list) {
        return list == null ? null : GSON.toJson(list);
    }

    public static List<Integer> stringToIntegerList(String s) {
        // Empty text reads back as null, the same as a NULL column. An empty list is stored as
        // "[]" and reads back as an empty list, not null.
        return TextUtils.isEmpty(s) ? null : GSON.fromJson(s, new TypeToken<List<Integer>>() { }.getType());
    }

    public static String stringListToString(List<String> list) {
        return list == null ? null : GSON.toJson(list);
    }

    /**
     * Like stringToIntegerList, empty text gives null.
     */
    public static List<String> stringToStringList(String s) {
        return TextUtils.isEmpty(s) ? null : GSON.fromJson(s, new TypeToken<List<String>>() { }.getType());
    }
}
