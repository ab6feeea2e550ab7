/*
 * Builds and shows the upgrade prompt from either response type, using the same layout and the
 * same getOrCreate key, and reports each button press or dialog cancel to clickCallback before
 * acting on it. A forced update (forceUpdate 1) makes the dialog non-dismissable, relabels the
 * cancel button as exit and finishes the activity when that button is pressed.
 */
package gsdk.impl.upgrade.DEFAULT

import android.app.Activity
import android.content.DialogInterface
import com.bytedance.ttgame.module.upgrade.UpgradeDialog
import com.bytedance.ttgame.module.upgrade.impl.R
import com.bytedance.ttgame.module.upgrade.model.UpgradeCheckResponse

/**
 * 升级检查对话框实现，供2种升级接口调用
 */
internal fun showUpgradeCheckDialog(ctx: Activity, result: UpgradeResponse.UpgradeData,
                           clickCallback: (UpgradeDialogAction, DialogInterface) -> Unit) {
    UpgradeDialog.getOrCreate(ctx, "check")
        .setContentLayout(R.layout.dialog_upgrade_check)
        .setDismissable(result.forceUpdate == 0)
        .setScrollableText(R.id.tv_tip, result.updateTips)
        .apply {
            if (result.forceUpdate == 1) {
                setScrollableText(R.id.btn_cancel, ctx.getString(R.string.gsdk_upgrade_exit))
            }
        }
        .setOnViewClick(R.id.btn_cancel) { _, dialog ->
            clickCallback.invoke(UpgradeDialogAction.CANCEL, dialog)
            dialog.dismiss()
            // Cancelling a forced update closes the calling activity after the dialog is
            // dismissed.
            if (result.forceUpdate == 1) ctx.finish()
        }
        .setOnViewClick(R.id.btn_confirm) { _, dialog ->
            clickCallback.invoke(UpgradeDialogAction.CONFIRM, dialog)
            // The dialog closes on confirm only when urlType is 1; for any other value it stays
            // shown.
            if (result.urlType == 1) {
                dialog.dismiss()
            }
        }
        .setListener(object: UpgradeDialog.DialogListener {
            // A cancel that comes from the dialog itself rather than its button is also reported
            // as CANCEL, but without the activity finish that the cancel button performs.
            override fun onCancel(di: DialogInterface) {
                super.onCancel(di)
                clickCallback.invoke(UpgradeDialogAction.CANCEL, di)
            }
        })
        .show()
}

internal fun showUpgradeCheckDialogForData(ctx: Activity, result: UpgradeCheckResponse.Data,
                           clickCallback: (UpgradeDialogAction, DialogInterface) -> Unit) {
    UpgradeDialog.getOrCreate(ctx, "check")
        .setContentLayout(R.layout.dialog_upgrade_check)
        .setDismissable(result.forceUpdate == 0)
        .setScrollableText(R.id.tv_tip, result.text)
        .apply {
            if (result.forceUpdate == 1) {
                setScrollableText(R.id.btn_cancel, ctx.getString(R.string.gsdk_upgrade_exit))
            }
        }
        .setOnViewClick(R.id.btn_cancel) { _, dialog ->
            clickCallback.invoke(UpgradeDialogAction.CANCEL, dialog)
            dialog.dismiss()
            if (result.forceUpdate == 1) ctx.finish()
        }
        .setOnViewClick(R.id.btn_confirm) { _, dialog ->
            clickCallback.invoke(UpgradeDialogAction.CONFIRM, dialog)
            // Unlike showUpgradeCheckDialog, confirm always dismisses here, because this response
            // type is not checked for urlType.
            dialog.dismiss()
        }
        .setListener(object: UpgradeDialog.DialogListener {
            override fun onCancel(di: DialogInterface) {
                super.onCancel(di)
                clickCallback.invoke(UpgradeDialogAction.CANCEL, di)
            }
        })
        .show()
}
