/*
 * Callbacks for common-bundle loading: onManagerReady receives the manager once its React context
 * is initialised, and onFinished is called when no common bundle can be found.
 */
package gsdk.impl.dynamic.DEFAULT;

import com.facebook.react.ReactInstanceManager;

public interface ReactInstanceListener {
    public void onManagerReady(ReactInstanceManager reactInstanceManager);
    public void onFinished();
}
