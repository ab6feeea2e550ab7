/*
 * Holds the storage key name under which the current account is kept.
 */
package gsdk.impl.account.toutiao;

public class AccountStorageKeys {
    /**
     * 当前账号存储键
     */
    public static String CURRENT_ACCOUNT_KEY = "current_account";
}
