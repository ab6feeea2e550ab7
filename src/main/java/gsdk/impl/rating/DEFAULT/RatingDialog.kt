/*
 * Shows a modal rating prompt with the host app's icon and a title naming the app. It reports its
 * show, its dismiss and each button press to one optional IRatingViewCallback. Because show and
 * dismiss forward to that callback, clearing it with setCallback(null) before dismissing stops a
 * replaced dialog from notifying its owner.
 */
package gsdk.impl.rating.DEFAULT

import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.bytedance.ttgame.module.rating.api.IRatingViewCallback
import com.bytedance.ttgame.module.rating.impl.R

class RatingDialog(context: Context) :
    Dialog(context, R.style.gsdk_rating_Dialog), View.OnClickListener {

    private var callback: IRatingViewCallback? = null

    init {
        setContentView(R.layout.gsdk_rating_default_dialog)
        // Touching outside the window does not close the prompt.
        setCanceledOnTouchOutside(false)
        initViews()
    }

    fun setCallback(callback: IRatingViewCallback?) {
        this.callback = callback
    }

    private fun initViews() {
        findViewById<ImageView>(R.id.icon_app)!!.setImageDrawable(getAppIcon(context))
        findViewById<TextView>(R.id.dialog_title)!!.text = context.getString(R.string.gsdk_rating_content, getAppName(context))
        findViewById<Button>(R.id.cancel)!!.setOnClickListener(this)
        findViewById<Button>(R.id.submit)!!.setOnClickListener(this)
    }

    private fun getAppName(context: Context): String {
        return try {
            // The label is read through its resource id, so an app whose label has no resource, or
            // any other failure, gives an empty string in the title.
            context.applicationContext.packageManager.getPackageInfo(context.packageName, 0).applicationInfo!!.labelRes.let { context.resources.getString(it) }
        } catch (e: Exception) {
            ""
        }
    }

    private fun getAppIcon(context: Context): Drawable? {
        var drawable: Drawable? = null
        return try {
            val packageManager = context.applicationContext.packageManager
            val applicationInfo = packageManager.getApplicationInfo(context.packageName, 0)
            if (packageManager != null) {
                drawable = packageManager.getApplicationIcon(applicationInfo)
            }
            drawable
        } catch (error: PackageManager.NameNotFoundException) {
            null
        }
    }

    override fun show() {
        super.show()
        callback?.onShow()
    }

    override fun dismiss() {
        super.dismiss()
        callback?.onDismiss()
    }

    override fun onClick(v: View?) {
        // Cancel dismisses before notifying, but submit notifies first, so the owner's submit
        // handling runs while the dialog is still visible; in both cases the callback also gets
        // onDismiss.
        if (v == findViewById<Button>(R.id.cancel)) {
            dismiss()
            callback?.onCancelBtnClick()
        } else if (v == findViewById<Button>(R.id.submit)) {
            callback?.onSubmitBtnClick()
            dismiss()
        }
    }

     /**
      * Overwrites the app-name title set in initViews; RatingManager calls this with server text
      * before the dialog is shown.
      */
     fun setDialogTitle(feedbackTitle: String) {
        findViewById<TextView>(R.id.dialog_title)!!.text = feedbackTitle
    }
}
