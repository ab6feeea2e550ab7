/*
 * Lazily creates one AccountServiceImpl on the first getInstance call and returns that same object
 * afterwards, checking for null, then taking a class lock and checking again.
 */
package gsdk.impl.account.toutiao;

/**
 * 账号服务持有者
 * 避免频繁创建AccountService实例
 */
public class AccountServiceHolder {
    
    private static AccountService instance;
    
    /**
     * 获取AccountService实例
     *
     * @return AccountService实例
     */
    public static AccountService getInstance() {
        if (instance == null) {
            synchronized (AccountServiceHolder.class) {
                if (instance == null) {
                    instance = new AccountServiceImpl();
                }
            }
        }
        return instance;
    }
}
