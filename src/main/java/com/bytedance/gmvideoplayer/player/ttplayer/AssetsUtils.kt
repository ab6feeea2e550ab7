package com.bytedance.gmvideoplayer.player.ttplayer

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.util.Log

class AssetsUtils {
    companion object {
        private const val TAG = "AndroidAssetsUtils"
        /**
         * Parses the same jar:file path form as AssetsDataSource. Returns null for other paths,
         * for an unreadable archive, or after a logged failure.
         */
        fun openAssetFd(context: Context, assetsPath: String): android.content.res.AssetFileDescriptor? {
            if (assetsPath.startsWith("jar:file:///")) {
                val pos = assetsPath.indexOf("!/assets/")
                if (pos > 0) {
                    val apkPath = assetsPath.substring(0, pos)
                    val apk = apkPath.replace("jar:file://", "")
                    // pos + 9 skips past "!/assets/".
                    val assets = assetsPath.substring(pos + 9)
                    try {
                        val info = context.packageManager.getPackageArchiveInfo(apk, 16523)
                        if (info != null) {
                            info.applicationInfo?.sourceDir = apk
                            info.applicationInfo?.publicSourceDir = apk
                            val resources = context.packageManager.getResourcesForApplication(info.applicationInfo!!)
                            return resources.assets.openFd(assets)
                        }
                    } catch (e: Throwable) {
                        Log.e(TAG, "create AssetsManager fail", e)
                    }
                }
            }
            return null
        }
    }
}
