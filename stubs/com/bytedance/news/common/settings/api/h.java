// Stand-in for the settings library's preferences provider interface (outside code): lets the
// app give the library the SharedPreferences it keeps a settings file in.
package com.bytedance.news.common.settings.api;

import android.content.Context;
import android.content.SharedPreferences;

public interface h {
    /**
     * The preferences for the file name, or null for the library's own.
     */
    SharedPreferences getSharedPreferences(Context context, String name, int mode, boolean enabled);
}
