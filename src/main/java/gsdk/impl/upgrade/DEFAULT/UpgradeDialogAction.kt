/*
 * The choice reported to the upgrade dialog's click callback: confirm or cancel.
 */
package gsdk.impl.upgrade.DEFAULT

enum class UpgradeDialogAction{
    CONFIRM,
    CANCEL
}
