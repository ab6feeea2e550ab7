/*
 * Declares toast operations that show a message, with an optional icon, duration and gravity, and
 * one that dismisses it.
 */
package com.bytedance.common.utility;

public interface CustomToast {
    int LENGTH_SHORT = 2000;
    int LENGTH_WITH_ICON = 1500;
    int LENGTH_LONG = 3500;

    void showCustomToast(int icon, String msg);

    void showCustomToast(String msg);

    /**
     * Duration and gravity are plain ints; the shorter overloads leave both to the implementing
     * class.
     */
    void showCustomToast(int icon, String msg, int duration, int gravity);

    void showCustomToast(String msg, int duration, int gravity);

    void showCustomLongToast(int icon, String msg);

    void dismissCustomToast();
}
