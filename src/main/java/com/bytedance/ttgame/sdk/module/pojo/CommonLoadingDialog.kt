package com.bytedance.ttgame.sdk.module.pojo

import android.app.Activity
import com.bytedance.ttgame.gsdk_base_common_ui.R
import com.bytedance.ttgame.sdk.module.ui.widget.LoadingView
import timber.log.Timber

/**
 * Holds one shared loading dialog for the whole process, so only one can be shown at a time
 * whichever activity asks for it.
 */
class CommonLoadingDialog {
    companion object {
        @Volatile
        private var mProgressDialog: LoadingView? = null
        
        @JvmStatic
        fun showDialog(activity: Activity?) {
            activity?.let {
                if (!it.isFinishing) {
                    activity.runOnUiThread {
                        // The dialog is bound to the activity that created it; a later call
                        // from another activity reuses that same instance only while it is
                        // still showing.
                        if (mProgressDialog == null || !mProgressDialog!!.isShowing) {
                            mProgressDialog = LoadingView(
                                activity,
                                R.style.loading_material_dialog_style
                            )
                            mProgressDialog!!.setCancelable(true)
                        }
                        mProgressDialog!!.setCanceledOnTouchOutside(true)
                        // The activity can start finishing between posting this block and running
                        // it, so the check is repeated on the UI thread before show().
                        if (!mProgressDialog!!.isShowing && !activity.isFinishing) {
                            try {
                                mProgressDialog!!.show()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun dissmissDialog(activity: Activity?) {
            if (activity != null && !activity.isFinishing) {
                activity.runOnUiThread {
                    try {
                        // The reference is cleared only after a real dismiss, so a dismiss while
                        // the dialog is hidden leaves the reference in place.
                        if (!activity.isFinishing && mProgressDialog != null && mProgressDialog!!.isShowing) {
                            mProgressDialog!!.dismiss()
                            mProgressDialog = null
                        }
                    } catch (e: Exception) {
                        Timber.tag("gsdk").e(e)
                    }
                }
            }
        }
    }
}
