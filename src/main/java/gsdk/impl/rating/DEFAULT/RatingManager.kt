/*
 * Runs the default rating flow. showRatingDialog builds a fresh RatingDialog for the activity,
 * fetches title text from the server, and shows the dialog when the reply arrives. The manager
 * acts as the dialog's callback: it forwards each event to the caller's listener and opens the
 * store page on submit. Every showRatingDialog call replaces activity, listener, dismissed and
 * dialog. dismissDialog sets dismissed, so a reply that arrives later does not show the dialog.
 */
package gsdk.impl.rating.DEFAULT

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.module.rating.api.IRatingViewCallback
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants

import timber.log.Timber

class RatingManager : IRatingViewCallback {

    private val tag = "gsdk_rating"
    private var activity : Activity? = null
    private var listener: IRatingViewCallback? = null
    private var dismissed = false
    var dialog: RatingDialog? = null
        private set

    fun showRatingDialog(activity: Activity, callback: IRatingViewCallback) {
        this.activity = activity
        this.listener = callback
        this.dismissed = false
        // The previous dialog is detached first, so its dismissal cannot reach the new listener
        // through onDismiss.
        dialog?.apply {
            setCallback(null)
            dismiss()
        }
        dialog = RatingDialog(activity)
        dialog?.apply {
            setCallback(this@RatingManager)
        }
        // The dialog is created but not shown here; showing waits for the asynchronous fetch to
        // finish.
        requestSettings()
    }

    private fun requestSettings() {
        val retrofitService = ModuleManager.getService(IRetrofitService::class.java)!!
        val api = retrofitService.createNewRetrofit(ChannelConstants.GSDK_SERVER_URL).create(RatingApi::class.java)
        api.fetchComment(true).enqueue(object : Callback<RatingResponse> {
            override fun onFailure(call: Call<RatingResponse>?, t: Throwable?) {
                showIfActive()
            }

            override fun onResponse(call: Call<RatingResponse>?, response: SsResponse<RatingResponse>?) {
                // A network failure still shows the dialog with its default title. On this path,
                // only a body that reports success leads to showing, and empty doc text keeps the
                // app-name title.
                if (response != null && response.isSuccessful && response.body().isSuccess()) {
                    val rawTitle = response.body().data?.doc ?: ""
                    if (!TextUtils.isEmpty(rawTitle)) {
                        dialog?.setDialogTitle(rawTitle)
                    }
                    showIfActive()
                }
            }
        })
    }

    private fun showIfActive() {
        val act = activity
        // Stops the dialog from showing after dismissDialog or on a finishing activity; either can
        // happen while the request is in flight.
        if (dismissed || act == null || act.isFinishing) {
            return
        }
        dialog?.show()
    }

    fun dismissDialog() {
        dismissed = true
        dialog?.dismiss()
    }

    override fun onShow() {
        super.onShow()
        listener?.onShow()
    }

    override fun onDismiss() {
        super.onDismiss()
        listener?.onDismiss()
    }


    override fun onCancelBtnClick() {
        Timber.tag(tag).i("Click Cancel Button")
        listener?.onCancelBtnClick()
    }

    override fun onSubmitBtnClick() {
        Timber.tag(tag).i("Click Submit Button")
        listener?.onSubmitBtnClick()
        openMarket()
    }

    private fun openMarket() {
        val intent = Intent("android.intent.action.VIEW")
        intent.data = Uri.parse("market://details?id=" + activity?.applicationContext?.packageName)
        val pkg = RatingDefaults.getDefaultValue()
        // When a non-empty store package name is returned, the link is pinned to that app;
        // otherwise any matching handler may open it.
        if (!TextUtils.isEmpty(pkg)) {
            intent.setPackage(pkg)
        }
        activity?.apply {
            // Checked first, so a device with no matching handler only logs a warning instead of
            // startActivity throwing.
            if (canResolveIntent(this, intent)) {
                Timber.tag(tag).i("jump to app market. packageName: $pkg")
                startActivity(intent)
            } else {
                Timber.tag(tag).w("cannot ResolveIntent, so cannot jump to market. packageName: $pkg")
            }
        }
    }

    private fun canResolveIntent(context: Context, intent: Intent?): Boolean {
        if (intent == null) {
            return false
        }
        var resolves = false
        try {
            // MATCH_DEFAULT_ONLY keeps only activities that accept implicit intents, the kind
            // startActivity can launch; any exception counts as not resolvable.
            val list = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            if (list.size > 0) {
                resolves = true
            }
        } catch (t: Throwable) {
            Timber.tag(tag).w("queryIntentActivities has error, error: " + t.message)
        }
        return resolves
    }

}
