/*
 * Full-screen, non-cancelable dialog where the user picks a birth date. create inflates the layout
 * and wires the continue button to the callback. The overridden setContentView binds the date text
 * and the button, starting with a hint and a disabled button. Tapping the date opens a system date
 * picker; a chosen date updates the text, enables the button and is stored in selectedTime, which
 * is readable from outside.
 */
package gsdk.impl.compliance.agegate

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import com.bytedance.ttgame.module.compliance.impl.agegate.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

internal class DateSelectDialog(context: Context, themeResId: Int) : BaseLocaleDialog(context, themeResId) {
    private var dateView: TextView? = null
    private var confirmButton: Button? = null
    /**
     * Epoch milliseconds of the chosen date, with the hour, minute and second set to zero in the
     * default zone. A value of 0 means nothing has been picked yet.
     */
    var selectedTime: Long = 0
        private set

    /**
     * Views are bound before super is called. The date view goes first because resetDateViews, run
     * from bindConfirmButton, writes the hint into it. A missing view leaves that field null, and
     * its updates are skipped.
     */
    override fun setContentView(contentView: View) {
        bindDateView(contentView.findViewById<TextView>(R.id.tv_date_selector))
        bindConfirmButton(contentView.findViewById<Button>(R.id.btn_continue))
        super.setContentView(contentView)
    }

    private fun bindConfirmButton(bt: Button?) {
        confirmButton = bt
        resetDateViews()
    }

    private fun bindDateView(view: TextView?) {
        if (view == null)
            return
        dateView = view
        view.setOnClickListener {
            showDatePicker()
        }
    }

    private fun showDatePicker() {
        val calendar = Calendar.getInstance(Locale.getDefault())
        // With no date chosen, the picker opens on today; otherwise it opens on the stored date.
        val dialog = if (selectedTime <= 0) {
            calendar.time = Date()
            DatePickerDialog(
                context,
                5,
                DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                    calendar.set(year, month, dayOfMonth, 0, 0, 0)
                    // Month is zero-based in both Calendar and the picker. Picking 5 March 2010
                    // gives month 2, and the label shows 03-05-2010.
                    updateSelectedDate(calendar.time)
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
        } else {
            calendar.time = Date(selectedTime)
            DatePickerDialog(
                context,
                5,
                DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                    calendar.set(year, month, dayOfMonth, 0, 0, 0)
                    updateSelectedDate(calendar.time)
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
        }
        // Keeps the picker from dimming the age gate dialog behind it.
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.show()
    }

    private fun updateSelectedDate(date: Date) {
        dateView?.text =
            SimpleDateFormat("MM-dd-yyyy", Locale.getDefault()).format(date)
        dateView?.setTextColor(context.resources.getColor(R.color.gsdk_base_color_222222))
        // The continue button is enabled only once a date has been chosen here.
        confirmButton?.isEnabled = true
        confirmButton?.background = context.resources.getDrawable(R.drawable.select_button_click)
        confirmButton?.setTextColor(context.resources.getColor(android.R.color.white))
        selectedTime = date.time
    }

    /**
     * Sets the initial state: hint text, grey colours and a disabled continue button, so the
     * callback cannot fire before a date is picked.
     */
    private fun resetDateViews() {
        dateView?.text =
            context.resources.getString(R.string.gsdk_account_age_gate_date_select_dialog_date_hint)
        dateView?.setTextColor(context.resources.getColor(R.color.gsdk_base_color_666666))
        confirmButton?.isEnabled = false
        confirmButton?.background = context.resources.getDrawable(R.drawable.shape_enter_game_gray)
        confirmButton?.setTextColor(context.resources.getColor(R.color.gsdk_base_color_666666))
    }

    companion object {
        fun create(
            activity: Activity,
            callback: ((DialogInterface) -> Unit)?
        ): DateSelectDialog {
            val dialog = DateSelectDialog(activity, R.style.lifecycle_dialog)
            val content: View = LayoutInflater.from(dialog.context).inflate(
                R.layout.dialog_age_gate_date_select,
                null
            ) ?: return dialog
            // The listener is set before setContentView, and binding the same button there does
            // not replace it.
            content.findViewById<Button>(R.id.btn_continue)?.setOnClickListener {
                callback?.invoke(dialog)
            }
            dialog.setContentView(content)
            dialog.window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
            dialog.window?.attributes?.height = ViewGroup.LayoutParams.MATCH_PARENT
            // Back presses and outside touches do not dismiss it.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            return dialog
        }
    }
}
