package support.singleton;

/**
 * The one SingletonBase of the process, made by SingletonBase.getInstance under lock.
 */
final class SingletonImpl extends SingletonBase {
    static final Object lock = new Object();
    /**
     * This is null until SingletonBase.getInstance first creates it while holding lock.
     */
    static SingletonImpl instance;
}
