/*
 * Reads and writes debug switches as entries in one shared-preferences file through SpUtil. Each
 * switch is stored under its own fixed key, and a getter sees a setter's value only because both
 * use the same key string, so renaming one side breaks the pair. Every boolean getter here returns
 * false when its key was never written.
 */
package com.bytedance.ttgame.channel.utils;

import android.content.Context;

import com.bytedance.ttgame.framework.module.util.SpUtil;

public class DebugSwitchInfo {

    /**
     * Name of the preferences file that holds every key in this class; changing it hides all
     * previously saved switches.
     */
    private static final String SHARED_PREFS_DORAEMON = "shared_prefs_doraemon";

    public static boolean isDebugFlagOpen(Context context) {
        return SpUtil.getSharedPreferences(SHARED_PREFS_DORAEMON, "debug_flag_open", context, false);
    }
    public static void setDebugFlagOpen(Context context,boolean isOpen) {
        SpUtil.setSharedPreferences(SHARED_PREFS_DORAEMON, "debug_flag_open", isOpen, context);
    }
    public static boolean isBoeFlagOpen(Context context) {
        return SpUtil.getSharedPreferences(SHARED_PREFS_DORAEMON, "boe_flag_open", context, false);
    }
    public static void setBoeFlagOpen(Context context,boolean isOpen) {
        SpUtil.setSharedPreferences(SHARED_PREFS_DORAEMON, "boe_flag_open", isOpen, context);
    }
    public static void setAppLogFlagOpen(Context context,boolean isOpen) {
        SpUtil.setSharedPreferences(SHARED_PREFS_DORAEMON, "applog_flag_open", isOpen, context);
    }

    public static boolean isSandBoxFlagOpen(Context context) {
        return SpUtil.getSharedPreferences(SHARED_PREFS_DORAEMON, "sandbox_flag_open", context, false);
    }

    public static void setSandBoxFlagOpen(Context context,boolean isOpen) {
        SpUtil.setSharedPreferences(SHARED_PREFS_DORAEMON, "sandbox_flag_open", isOpen, context);
    }

    /**
     * Unlike the other setters, this one stores a string rather than a boolean.
     */
    public static void setBoeHeader(Context context,String boeHeader) {
        SpUtil.setSharedPreferences(SHARED_PREFS_DORAEMON, "boe_header", boeHeader, context);
    }

    public static void setRnFlagOpen(Context context,boolean isOpen) {
        SpUtil.setSharedPreferences(SHARED_PREFS_DORAEMON, "rn_flag_open", isOpen, context);
    }

    public static boolean isRnDebugFlagOpen(Context context) {
        return SpUtil.getSharedPreferences(SHARED_PREFS_DORAEMON, "rn_flag_open", context, false);
    }
}
