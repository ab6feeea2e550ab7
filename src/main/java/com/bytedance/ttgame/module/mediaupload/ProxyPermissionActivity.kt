/*
 * Hosts a runtime permission request for code that has no activity of its own. It reads the
 * permissions, a request code and a ResultReceiver from its launching intent, asks the system, and
 * sends the per-permission outcome back through the receiver. Its three fields survive recreation
 * through the saved-instance bundle, so the result still reaches the same receiver and matches the
 * same request code. After sending, it either finishes at once or hands off to PermissionMediator
 * with refusal texts chosen by how many permissions were requested.
 */
package com.bytedance.ttgame.module.mediaupload

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.ResultReceiver
import androidx.core.app.ActivityCompat
import com.bytedance.ttgame.framework.module.util.PermissionMediator
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import timber.log.Timber

class ProxyPermissionActivity : Activity() {

    private var resultReceiver: ResultReceiver? = null
    private var requestCode: Int = 0
    /**
     * Number of permissions in the original request. It later selects which set of refusal texts
     * is passed on.
     */
    private var permissionCount: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a fresh start issues the request, so recreation does not ask a second time.
        if (savedInstanceState == null) {
            val intent = intent
            resultReceiver = intent.getParcelableExtra("result_receiver")
            val permissions = intent.getStringArrayExtra("permissions")
            permissions?.let {
                permissionCount = permissions.size
            }

            requestCode = intent.getIntExtra("request_code", 0)
            // The non-null assertion makes a missing permissions extra throw, so launchers must
            // always set it.
            ActivityCompat.requestPermissions(this, permissions!!, requestCode)
        } else {
            // requestCode and permissionCount are restored so a result after recreation still matches.
            resultReceiver = savedInstanceState.getParcelable("result_receiver")
            requestCode = savedInstanceState.getInt("request_code", 0)
            permissionCount = savedInstanceState.getInt("permission_count", 0)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("result_receiver", resultReceiver)
        outState.putInt("request_code", requestCode)
        outState.putInt("permission_count", permissionCount)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        val bundle = Bundle()
        // A result for another request code leaves the bundle empty, and that empty bundle is
        // still sent.
        if (requestCode == this.requestCode) {

            val length = permissions.size
            for (i in 0 until length) {
                // denied without a rationale to show means denied permanently
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                        && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    // The -2 is written back into grantResults itself, so both the bundle and the
                    // later PermissionMediator call see it. For example, a denial that can still
                    // be asked about stays PERMISSION_DENIED (-1), while a denial with no
                    // rationale becomes -2.
                    grantResults[i] = -2
                }
                // Bundle keys are the permission names, and the values are the possibly rewritten
                // results.
                bundle.putInt(permissions[i], grantResults[i])
            }
        } else {
            Timber.tag("{gsdk_mediaupload}").w("get onRequestPermissionsResult with wrong requestCode: %d; skipping..", requestCode)
        }

        // The receiver must have been set from the intent or the saved state. Sending here, before
        // any branch below finishes the activity, means the caller gets the outcome in every case.
        resultReceiver!!.send(requestCode, bundle)

        val service: IMainInternalService? = ModuleManager.getService(IMainInternalService::class.java)

        // Without the main service the config check is skipped and dialogs can still be shown. A
        // config lacking is_show_toast also counts as true.
        if (service != null && !service.sdkConfig.rawConfig.optBoolean("is_show_toast", true)) {
            // 应用侧开关，关闭所有弹窗
            finish()
            return
        }

        // Any other count gets no explanatory dialog, and the activity is finished directly.
        when (permissionCount) {
            // 1 为 camera 权限，2 为 store 权限
            1 -> PermissionMediator.dispatchPermissionResultNew("mediaupload", this, permissions, grantResults
                    , applicationContext.getString(com.bytedance.ttgame.gsdk_base_utils.R.string.gsdk_permission_camera_refused_once)
                    , applicationContext.getString(com.bytedance.ttgame.gsdk_base_utils.R.string.gsdk_permission_camera_refused)
                    , applicationContext.getString(com.bytedance.ttgame.gsdk_base_utils.R.string.gsdk_permission_camera_refused_permanent))
            // Both branches pass grantResults with any -2 markers, together with the once, refused
            // and permanent texts for the matching permission kind.
            2 -> PermissionMediator.dispatchPermissionResultNew("mediaupload", this, permissions, grantResults
                    , applicationContext.getString(com.bytedance.ttgame.gsdk_base_utils.R.string.gsdk_permission_file_refused_once)
                    , applicationContext.getString(com.bytedance.ttgame.gsdk_base_utils.R.string.gsdk_permission_file_refused)
                    , applicationContext.getString(com.bytedance.ttgame.gsdk_base_utils.R.string.gsdk_permission_file_refused_permanent))
            else -> finish()
        }
    }
}
