/*
 * Reads string values from the app's manifest meta-data and logs each lookup. Any failure becomes
 * an empty string instead of an exception.
 */
package com.bytedance.ttgame.module.screenrecord

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

import timber.log.Timber

object MetaUtil {

    const val PUBLIC_KEY_SUB_PROCESS_INIT_CALLBACK = "gsdk_replay_edit_process_callback"
    private const val TAG = "MetaUtil"

    /**
     * A missing key in present meta-data gives null, as Bundle.getString does. If there is no
     * meta-data at all, or any other step throws, the result is "". Callers should treat both as
     * missing.
     */
    fun parseStringInMeta(context: Context, metaKey: String): String? {
        return try {
            val applicationInfo: ApplicationInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            val value = applicationInfo.metaData.getString(metaKey)

            Timber.tag("screenrecord-debug").d("MetaUtil parseClassPath metaKey = $metaKey, value = $value")
            value
        } catch (e: Throwable) {
            e.printStackTrace()
            ""
        }
    }
}
