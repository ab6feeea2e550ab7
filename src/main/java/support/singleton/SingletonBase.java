/*
 * Returns the SingletonImpl held in its static field, creating it on the first call while holding
 * SingletonImpl.lock. Also declares a string callback interface.
 */
package support.singleton;

/**
 * 单例 方法实现
 */
public abstract class SingletonBase {

    public static SingletonBase getInstance() {

        synchronized (SingletonImpl.lock) {
            if (SingletonImpl.instance == null) {

                SingletonImpl.instance = new SingletonImpl();
            }
            return SingletonImpl.instance;
        }
    }

    /**
     * InfoCallback 接口
     */
    public interface InfoCallback {

        void onInfo(String info);
    }
}
