/*
 * Callback with a single no-argument method signalling that some work has finished.
 */
package gsdk.impl.account.toutiao;

public interface CompletionCallback {
    /**
     * 执行完成回调
     */
    void onComplete();
}
