/*
 * Callback with separate methods for a confirm choice and a cancel choice.
 */
package gsdk.impl.account.toutiao;

public interface ConfirmCancelCallback {
    void onConfirm();
    void onCancel();
}
