/*
 * Receives upgrade check results. onError delegates to onErrorWithRetry with a count of 0, whereas
 * UpgradeManager's retries pass counts of 1 to 5.
 */
package gsdk.impl.upgrade.DEFAULT;

public interface UpgradeCallback {

    void onUpdateAvailable(UpgradeResponse.UpgradeData data);

    default void onError(int code,String msg){
        onErrorWithRetry(code,msg,0);
    }

    void onErrorWithRetry(int code,String msg,int count);

    void onNoUpdate();

}
