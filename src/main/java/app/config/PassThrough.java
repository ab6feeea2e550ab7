/*
 * A Transformer that returns each value as given and ignores the key. It is shared through one
 * lazily created instance.
 */
package app.config;

public final class PassThrough implements Transformer {
    public static PassThrough instance;

    /**
     * Synchronized so that two threads making the first call cannot each create an instance.
     */
    public static synchronized PassThrough getInstance() {
        if (instance == null) {
            instance = new PassThrough();
        }
        return instance;
    }

    @Override
    public final String transform(String key, String value) {
        return value;
    }
}
