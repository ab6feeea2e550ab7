/*
 * Builds a full-screen, non-cancelable dialog telling the user they do not meet the age, with the
 * age written into the message. One button serves both outcomes. With a retry chance, its label
 * changes to the enter-again text, and a tap passes the dialog and that same flag to the callback.
 */
package gsdk.impl.compliance.agegate

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.bytedance.ttgame.module.compliance.impl.agegate.R

internal class NotSatisfyDialog(context: Context, themeResId: Int) : BaseLocaleDialog(context, themeResId) {
    companion object {
        fun create(
            activity: Activity,
            age: Int,
            hasRetryChance: Boolean,
            callback: ((DialogInterface, Boolean) -> Unit)?
        ): NotSatisfyDialog {
            val dialog = NotSatisfyDialog(activity, R.style.lifecycle_dialog)
            val content = LayoutInflater.from(dialog.context).inflate(
                R.layout.dialog_age_gate_age_not_satisfy,
                null
            ) ?: return dialog
            // The message takes the age as text, so 16 becomes "16" in the format argument.
            content?.findViewById<TextView>(R.id.tv_content)?.text = dialog.context.getString(
                R.string.gsdk_account_age_gate_age_not_satisfy_content,
                age.toString()
            )
            // Without a retry chance, the button keeps the label from the layout.
            if (hasRetryChance) {
                content?.findViewById<Button>(R.id.btn_exit)?.text = dialog.context.getString(
                    R.string.gsdk_account_age_gate_age_not_satisfy_btn_content_enter_again
                )
            }
            content?.findViewById<Button>(R.id.btn_exit)?.setOnClickListener {
                // The flag tells the callback whether this tap was an enter-again or an exit.
                callback?.invoke(dialog, hasRetryChance)
            }
            dialog.setContentView(content)
            dialog.window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
            dialog.window?.attributes?.height = ViewGroup.LayoutParams.MATCH_PARENT
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            return dialog
        }
    }
}
