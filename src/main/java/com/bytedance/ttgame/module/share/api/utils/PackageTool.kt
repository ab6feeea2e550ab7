package com.bytedance.ttgame.module.share.api.utils

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService

/**
 * Checks for the apps that share channels open.
 */
object PackageTool {

    @JvmStatic
    fun isInstalledApp(packageName: String): Boolean {
        // Without the main service or its app context the answer is false, as if the app were
        // missing.
        val context = ModuleManager.getService(IMainInternalService::class.java)?.appContext ?: return false
        return try {
            // Flags 0, because only whether the package exists matters. From Android 11, a package
            // hidden by package visibility rules also throws here and reads as not installed.
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Starts the intent; false when there is no page or no app takes it.
     */
    @JvmStatic
    fun tryStartIntent(activity: Activity?, intent: Intent): Boolean {
        if (activity == null) {
            return false
        }
        return try {
            activity.startActivity(intent)
            true
        } catch (e: Exception) {
            false
        }
    }
}
