/*
 * Requests runtime permissions through a proxy activity and reports one result code. If every
 * permission is already held, the callback runs right away with 0. Otherwise an intent with the
 * permission array and a ResultReceiver starts ProxyPermissionActivity. When that activity sends
 * its result, the receiver reports the first permission that was not granted, or 0 if all were
 * granted.
 */
package gsdk.impl.asr.DEFAULT

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import com.bytedance.ttgame.framework.module.util.PermissionUtil
import com.bytedance.ttgame.module.asr.ProxyPermissionActivity
import timber.log.Timber

/**
 * 通过代理Activity申请权限。
 */
object SpeechPermissionRequester {

    /**
     * 申请权限。
     *
     * @param callback code的值为0表示所有权限都已授予，其他值则表示有一个权限没有被授予，permission是未被授予相应的权限。
     */
    fun requestPermissions(activity: Activity, permissions: Array<String>, callback: (Int, String?) -> Unit) {
        if (!PermissionUtil.hasPermissions(activity, permissions)) {
            Timber.tag("SpeechRecognitionService").v("VoiceMessage: perpare to request permission.")
            val intent = Intent(activity, ProxyPermissionActivity::class.java)
            val receiver = PermissionResultReceiver(permissions, callback)
            intent.putExtra("permissions", permissions)
            intent.putExtra("result_receiver", receiver)
            // In this branch the callback runs later, only when the proxy activity sends a result
            // to the receiver.
            activity.startActivity(intent)
        } else {
            // In the already-granted case, the callback runs on the caller's thread before this
            // method returns.
            callback(0, null)
        }
    }

    private class PermissionResultReceiver(
            private val permissions: Array<String>,
            private val callback: (Int, String?) -> Unit
    ) : ResultReceiver(Handler(Looper.getMainLooper())) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
            // result code sent back by the proxy permission activity
            if (resultCode == 10011) {
                // The array order decides which denial is reported. If RECORD_AUDIO comes first
                // and both permissions are denied, the callback gets (-1, RECORD_AUDIO) and stops
                // there.
                for (permission in permissions) {
                    // A permission missing from the bundle (a cancelled request) reads as denied.
                    val code = resultData.getInt(permission, PackageManager.PERMISSION_DENIED)
                    if (code != PackageManager.PERMISSION_GRANTED) {
                        Timber.tag("SpeechRecognitionService").v("VoiceMessage: doesn't grant $permission permission")
                        callback(code, permission)
                        return
                    }
                }
                // 0 is the value of PERMISSION_GRANTED, so a success matches the code used in the
                // already-granted path.
                callback(0, null)
            }
        }
    }
}
