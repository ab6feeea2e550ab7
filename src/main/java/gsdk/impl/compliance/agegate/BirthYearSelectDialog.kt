/*
 * Shows a full-screen dialog that cannot be cancelled and asks for a birth year. Tapping the date
 * field opens a YearSelectDialog, and the year chosen there is shown in the field, stored, and
 * enables the continue button. create inflates the layout and wires the continue click, then
 * setContentView binds the field and button and resets them to the hint and a disabled state. The
 * caller's listener receives this dialog and reads getSelectedYear, and the dialog does not
 * dismiss itself.
 */
package gsdk.impl.compliance.agegate

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import com.bytedance.ttgame.module.compliance.impl.agegate.R

class BirthYearSelectDialog(context: Context, themeResId: Int): BaseLocaleDialog(context, themeResId) {

    private var dateSelector: TextView? = null
    private var continueButton: Button? = null

    /**
     * Stays 0 until a year is picked; at 0 the picker opens on its default position, because
     * YearSelectDialog ignores years that are not positive.
     */
    private var selectedYear: Int = 0;

    companion object {

        fun create(
            activity: Activity,
            continueListener: ((DialogInterface) -> Unit)?
        ): BirthYearSelectDialog {
            val dialog = BirthYearSelectDialog(activity, R.style.lifecycle_dialog)
            // If inflation yields null, the dialog is returned with no content and no listeners.
            val contentView = LayoutInflater.from(dialog.context)
                .inflate(R.layout.dialog_age_gate_year_select, null) ?: return dialog

            contentView.findViewById<Button?>(R.id.btn_continue)?.setOnClickListener {
                continueClicked(continueListener, dialog, it)
            }

            dialog.setContentView(contentView)

            dialog.window?.attributes?.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }


            // With both flags off, neither back nor an outside tap closes the dialog, so closing
            // is left to code holding it, such as the continue listener.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            return dialog
        }

        private fun continueClicked(
            continueListener: ((DialogInterface) -> Unit)?,
            dialog: BirthYearSelectDialog,
            view: View
        ) {
            continueListener?.invoke(dialog)
        }

    }

    fun getSelectedYear(): Int {
        return selectedYear;
    }

    override fun setContentView(contentView: View) {
        // The selector is bound first because bindContinueButton calls resetSelection, which also
        // writes the hint into the selector.
        bindDateSelector(contentView.findViewById(R.id.tv_date_selector))
        bindContinueButton(contentView.findViewById(R.id.btn_continue))
        super.setContentView(contentView)
    }

    private fun bindContinueButton(btnContinue: Button?) {
        this.continueButton = btnContinue
        // Each time content is set the button starts disabled and gray, so continue cannot fire
        // before a year is chosen.
        resetSelection()
    }

    private fun bindDateSelector(selector: TextView?) {
        if (null == selector) {
            return
        }
        this.dateSelector = selector
        selector.setOnClickListener {
            onDateSelectorClicked(this, it)
        }
    }

    private fun onDateSelectorClicked(dialog: BirthYearSelectDialog, view: View) {
        dialog.showYearPicker()
    }

    /**
     * Opens a new picker on every tap, seeded with the current choice; its OK callback feeds
     * setSelectedYear.
     */
    private fun showYearPicker() {
        YearSelectDialog.create(
            context = this.context,
            currentYear = selectedYear,
            yearClickListener = { _, year -> setSelectedYear(year) }
        ).show()
    }

    private fun setSelectedYear(year: Int) {
        this.dateSelector?.setText(year.toString())
        this.dateSelector?.setTextColor(context.resources.getColor(R.color.gsdk_base_color_222222))

        this.continueButton?.isEnabled = true
        this.continueButton?.background = context.resources.getDrawable(R.drawable.select_button_click)
        this.continueButton?.setTextColor(context.resources.getColor(android.R.color.white))

        selectedYear = year
    }

    private fun resetSelection() {
        this.dateSelector?.text = context.getString(R.string.gsdk_account_age_gate_year_select_dialog_date_hint)
        this.dateSelector?.setTextColor(context.resources.getColor(R.color.gsdk_base_color_666666))

        this.continueButton?.isEnabled = false
        this.continueButton?.background = context.resources.getDrawable(R.drawable.shape_enter_game_gray)
        this.continueButton?.setTextColor(context.resources.getColor(R.color.gsdk_base_color_666666))

    }


}
