package com.bytedance.game.showmaker.impl.record.remote

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import com.bytedance.game.showmaker.api.record.RecordConstants
import com.bytedance.game.showmaker.impl.record.IScreenRecorderClient
import com.bytedance.game.showmaker.service.IRemoteActivityCallback
import com.bytedance.game.showmaker.service.ShowMakerRemoteActivity

/**
 * The screen capture permission page, hosted by ShowMakerRemoteActivity in the recording
 * process. The granted projection goes to ScreenRecorderService; the outcome to the client.
 */
class ScreenRecorderActivity : IRemoteActivityCallback {

    private var client: IScreenRecorderClient? = null

    override fun handleIntent(activity: Activity, intent: Intent, newActivity: Boolean) {
        // With no bundle or binder the client is null, and the outcome is then reported to nobody.
        client = IScreenRecorderClient.Stub.asInterface(intent.getBundleExtra("client")?.getBinder("client"))
        val manager = activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager?
        if (manager == null) {
            finish(activity, RecordConstants.ERROR_NO_PERMISSION)
            return
        }
        // The system answers in onActivityResult with REQUEST_CAPTURE.
        activity.startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_CAPTURE)
    }

    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for other request codes are left alone.
        if (requestCode != REQUEST_CAPTURE) {
            return
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Granted before 0 is reported, so the client's next start already finds the
            // projection.
            ScreenRecorderService.grantProjection(activity, resultCode, data)
            finish(activity, 0)
        } else {
            finish(activity, RecordConstants.ERROR_USER_REJECT_PERMISSION)
        }
    }

    override fun onRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
    }

    private fun finish(activity: Activity, code: Int) {
        client?.onPrepareResult(true, code)
        // Cleared so a second finish reports nothing more.
        client = null
        ShowMakerRemoteActivity.removeListener(activity, this)
    }

    companion object {
        private const val REQUEST_CAPTURE = 1001
    }
}
