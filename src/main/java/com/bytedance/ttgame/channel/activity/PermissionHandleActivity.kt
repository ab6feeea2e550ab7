/*
 * Runs a runtime permission request for a caller inside its own activity and hands the outcome
 * back through a ResultReceiver. A caller starts it with the companion launcher, which packs the
 * request code, the permission names, three reject-info strings and the receiver into the intent.
 * onCreate asks PermissionMediator to check the permissions. Its callbacks store the latest
 * outcome in resultBundle and finish the activity once access is granted. The system result is
 * forwarded to PermissionMediator together with the reject info, and onDestroy sends resultBundle
 * to the receiver under the original request code.
 */
package com.bytedance.ttgame.channel.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.ResultReceiver
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.ttgame.framework.module.util.PermissionMediator
import timber.log.Timber

class PermissionHandleActivity : AppCompatActivity() {
    companion object {
        private const val KEY_REQUEST_CODE = "request_code"
        const val KEY_PERMISSIONS_REQUEST = "permissions_request"
        const val KEY_GRANT_RESULTS = "grant_results"
        const val KEY_IS_ALL_GRANTED = "is_all_granted"
        const val KEY_REJECT_INFO = "reject_info"
        const val KEY_RESULT_RECEIVER = "result_receiver"

        /**
         * Uses startActivity, not startActivityForResult, so the outcome reaches the caller only
         * through resultReceiver; with a null receiver no one is told.
         */
        fun jump2RequestPermission(ctx: Activity, requestCode: Int, permissionsRequest: Array<String>?, rejectInfo: ArrayList<String>?, resultReceiver: ResultReceiver?) {
            val intent = Intent(ctx, PermissionHandleActivity::class.java)
            intent.putExtra(KEY_REQUEST_CODE, requestCode)
            intent.putExtra(KEY_PERMISSIONS_REQUEST, permissionsRequest)
            intent.putExtra(KEY_REJECT_INFO, rejectInfo)
            intent.putExtra(KEY_RESULT_RECEIVER, resultReceiver)
            ctx.startActivity(intent)
        }
    }

    private val TAG = PermissionHandleActivity::class.java.simpleName

    private var resultReceiver: ResultReceiver? = null
    /**
     * Starts as three blanks, but onCreate overwrites it with the intent or saved value, which may
     * be null. Indices 0 to 2 are read in onRequestPermissionsResult.
     */
    private var mRejectInfo: MutableList<String>? = mutableListOf("", "", "")
    /**
     * Stays empty until a PermissionMediator callback fires, so if the activity is destroyed
     * before any callback, an empty bundle is sent.
     */
    private var resultBundle: Bundle = Bundle()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Permissions always come from the intent, even after recreation. Reject info and the
        // receiver come from saved state whenever it exists.
        val permissions = intent.getStringArrayExtra(KEY_PERMISSIONS_REQUEST)

        if (savedInstanceState == null) {
            mRejectInfo = intent.getStringArrayListExtra(KEY_REJECT_INFO)
            resultReceiver = intent.getParcelableExtra(KEY_RESULT_RECEIVER)
        } else {
            mRejectInfo = savedInstanceState.getStringArrayList(KEY_REJECT_INFO)
            resultReceiver = savedInstanceState.getParcelable(KEY_RESULT_RECEIVER)
        }
        Timber.tag(TAG).d("start checkPermission")
        PermissionMediator.checkPermission(this,
            permissions,
            object : PermissionMediator.DefaultPermissionRequest() {
                override fun onPermissionRequest(isGranted: Boolean, requestPermission: String) {
                    super.onPermissionRequest(isGranted, requestPermission)
                    Timber.tag(TAG).d("onPermissionRequest, granted: $isGranted")
                    // Each callback replaces the bundle rather than merging into it, so only the
                    // last outcome is delivered.
                    resultBundle = Bundle().apply {
                        putBoolean(KEY_IS_ALL_GRANTED, isGranted)
                        putStringArray(KEY_PERMISSIONS_REQUEST, arrayOf(requestPermission))
                    }
                    if (isGranted) {
                        finish()
                    }
                }

                override fun onPermissionRequest(
                    isGranted: Boolean,
                    requestPermissions: Array<String>,
                    grantResults: IntArray
                ) {
                    super.onPermissionRequest(isGranted, requestPermissions, grantResults)
                    Timber.tag(TAG).d("onPermissionRequest, isAllGranted: $isGranted")
                    resultBundle = Bundle().apply {
                        putBoolean(KEY_IS_ALL_GRANTED, isGranted)
                        putStringArray(KEY_PERMISSIONS_REQUEST, requestPermissions)
                        putIntArray(KEY_GRANT_RESULTS, grantResults)
                    }
                    if (isGranted) {
                        finish()
                    }
                }
            }
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.tag(TAG).d("onRequestPermissionsResult")
        // Falls back to three blanks so the get(0), get(1) and get(2) calls below find entries.
        if (mRejectInfo.isNullOrEmpty()) {
            mRejectInfo = mutableListOf("", "", "")
        }
        PermissionMediator.dispatchPermissionResultNew(
            "main",
            this,
            requestCode,
            permissions as Array<String>?,
            grantResults,
            mRejectInfo?.get(0) ?: "",
            mRejectInfo?.get(1) ?: "",
            mRejectInfo?.get(2) ?: "",
            true
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(KEY_RESULT_RECEIVER, resultReceiver)
        // Copied into an ArrayList because Bundle stores string lists only as that type.
        mRejectInfo?.let { outState.putStringArrayList(KEY_REJECT_INFO, ArrayList(it)) }
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.tag(TAG).d("onDestroy")
        // Skipped during a configuration change. The new instance restores the receiver from
        // onSaveInstanceState and sends later, so the result goes out once. A missing request code
        // is sent as 0.
        if (!isChangingConfigurations) {
            resultReceiver?.send(intent.getIntExtra(KEY_REQUEST_CODE, 0), resultBundle)
        }
    }
}
