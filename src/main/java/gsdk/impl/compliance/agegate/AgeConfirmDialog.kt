/*
 * Builds a full-screen, non-cancelable dialog that asks the user to confirm being over or below a
 * given age. create inflates the layout, writes the age into both button labels and wires both
 * buttons to one callback, passing true or false.
 */
package gsdk.impl.compliance.agegate

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import com.bytedance.ttgame.module.compliance.impl.agegate.R

internal class AgeConfirmDialog(context: Context, themeResId: Int) : BaseLocaleDialog(context, themeResId) {
    companion object {
        fun create(
            activity: Activity,
            age: Int,
            callback: ((DialogInterface, Boolean) -> Unit)?
        ): AgeConfirmDialog {
            val dialog = AgeConfirmDialog(activity, R.style.lifecycle_dialog)
            // If inflation yields null, the bare dialog is returned with no content or listeners.
            val content = LayoutInflater.from(dialog.context).inflate(
                R.layout.dialog_age_gate_age_confirm,
                null
            ) ?: return dialog
            // Both labels take the age as text, so age 18 fills the format argument with "18".
            content?.findViewById<Button>(R.id.btn_over_age)?.text = dialog.context.getString(R.string.gsdk_account_age_gate_age_confirm_dialog_btn_over_age, age.toString())
            content?.findViewById<Button>(R.id.btn_below_age)?.text = dialog.context.getString(R.string.gsdk_account_age_gate_age_confirm_dialog_btn_below_age, age.toString())

            // Over-age reports true and below-age reports false. Neither button dismisses the
            // dialog, so the callback receives it.
            content?.findViewById<Button>(R.id.btn_over_age)?.setOnClickListener {
                callback?.invoke(dialog, true)
            }
            content?.findViewById<Button>(R.id.btn_below_age)?.setOnClickListener {
                callback?.invoke(dialog, false)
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
