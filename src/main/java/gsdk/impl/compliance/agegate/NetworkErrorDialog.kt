/*
 * Builds a full-screen, non-cancelable network error dialog whose try-again button hands the
 * dialog to the callback. If inflation yields null, the dialog is returned without content.
 */
package gsdk.impl.compliance.agegate

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import com.bytedance.ttgame.module.compliance.impl.agegate.R

internal class NetworkErrorDialog(context: Context, themeResId: Int) : BaseLocaleDialog(context, themeResId) {

    companion object {
        fun create(
            activity: Activity,
            callback: ((DialogInterface) -> Unit)?
        ): NetworkErrorDialog {
            val dialog = NetworkErrorDialog(activity, R.style.lifecycle_dialog)
            // Unlike the other age gate dialogs, this layout is inflated from the activity rather
            // than from the dialog's context.
            val content = LayoutInflater.from(activity).inflate(
                R.layout.dialog_age_gate_network_error,
                null
            ) ?: return dialog

            content?.findViewById<Button>(R.id.btn_try_again)?.setOnClickListener {
                callback?.invoke(dialog)
            }

            dialog.setContentView(content)
            dialog.window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
            dialog.window?.attributes?.height = ViewGroup.LayoutParams.MATCH_PARENT
            // Back presses and outside touches do not close it; the try-again callback decides
            // what follows.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            return dialog
        }
    }

}
