/*
 * Lets an object report a view visibility value to whoever asks for it.
 */
package gsdk.impl.account.toutiao;

public interface ViewVisibilityProvider {
    //获取视图可见性
    int getViewVisibility();

}
