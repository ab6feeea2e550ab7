/*
 * Shows a full-screen picker dialog offering 101 years as strings, from a hundred years ago to the
 * current year. create inflates the layout, wires OK and cancel, sets the content (which fills the
 * picker) and then applies the caller's year. OK passes the picked year to the listener before
 * dismissing, and cancel only dismisses.
 */
package gsdk.impl.compliance.agegate

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import com.bytedance.ttgame.module.compliance.impl.agegate.R
import com.bytedance.ttgame.module.compliance.impl.agegate.ui.widget.StringScrollPicker
import java.util.Calendar

class YearSelectDialog(context: Context, themeResId : Int) : BaseLocaleDialog(context,themeResId)  {

    companion object {
        fun create(
            context: Context,
            currentYear: Int,
            yearClickListener: ((DialogInterface, Int) -> Unit)?
        ): YearSelectDialog {
            val dialog = YearSelectDialog(context, R.style.lifecycle_dialog)
            val contentView =
                LayoutInflater.from(context).inflate(R.layout.dialog_year_select, null)
                    ?: return dialog

            contentView.findViewById<Button>(R.id.btn_ok)?.setOnClickListener {
                onOkClicked(yearClickListener, dialog, it)
            }


            contentView.findViewById<Button>(R.id.btn_cancel)?.setOnClickListener {
                onCancelClicked(dialog, it)
            }

            dialog.setContentView(contentView)
            dialog.window?.attributes?.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }
            // Must come after setContentView, because setSelectedYear finds the picker by id in
            // the dialog's content.
            dialog.setSelectedYear(currentYear)

            return dialog
        }

        private fun onOkClicked(
            yearClickListener: ((DialogInterface, Int) -> Unit)?,
            dialog: YearSelectDialog,
            view: View
        ) {
            // The year is read while the picker is still attached, and the dialog then closes
            // whether or not a listener was given.
            yearClickListener?.invoke(dialog, dialog.getSelectedYear())
            dialog.dismiss()
        }

        private fun onCancelClicked(dialog: YearSelectDialog, view: View) {
            dialog.dismiss()
        }


    }

    override fun setContentView(contentView: View) {
        populateYears(contentView.findViewById(R.id.np_year_select))
        super.setContentView(contentView)
    }

    private fun populateYears(yearSelector: StringScrollPicker?) {
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        if (null != yearSelector) {
            // With current year Y this yields Y-100 through Y inclusive, which is 101 entries in
            // ascending order.
            val yearData = generateYearRange(currentYear - 100, currentYear)
            yearSelector.setData(yearData)
            // The last index, 100, holds the current year, so the picker defaults to it.
            yearSelector.selectedPosition = yearSelector.data.size -1
        }

    }

    fun getSelectedYear(): Int {
        val yearSelector = findViewById<StringScrollPicker>(R.id.np_year_select)
        // A missing picker, no selection, or a non-numeric item all give 0.
        val currentYear = yearSelector?.selectedItem?.toIntOrNull()
        return currentYear ?: 0
    }

    fun setSelectedYear(year: Int) {
        // Zero and negative values leave the default current-year position unchanged.
        if (year > 0) {
            findViewById<StringScrollPicker>(R.id.np_year_select)?.setCurrentSelectedItem(
                year.toString()
            )
        }
    }

    private fun generateYearRange(startYear: Int, endYear: Int): List<String> {
        return (startYear..endYear).map { it.toString() }.toList()
    }
}
