/*
 * Receives JavaScript exceptions from a React Native instance, reports them through RNManager with
 * a map of module details, logs them, and passes each one to an optional callback. When no
 * callback is set, the newest exception is kept in lastException and hasPendingException is raised
 * for a later reader. setModuleInfo adds fields to the map, and reset removes the callback and
 * empties the map.
 */
package gsdk.impl.dynamic.DEFAULT;

import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.JSExceptionHandler;

import java.util.HashMap;

public class DynamicExceptionHandler implements JSExceptionHandler {
    private ExceptionCallback exceptionListener;
    /**
     * Held by reference, so the map built by the caller and this handler's map are the same
     * object; reporting happens only while it holds a "moduleName" key.
     */
    private HashMap<String, String> errorInfo;

    /**
     * Only the newest exception without a listener is kept; this class never sets
     * hasPendingException back to false.
     */
    public Exception lastException;
    public boolean hasPendingException = false;


    public DynamicExceptionHandler(HashMap<String, String> cInfo) {
        this.errorInfo = cInfo;
    }

    public void setExceptionListener(ExceptionCallback exceptionCallback) {
        exceptionListener = exceptionCallback;
    }

    /**
     * Null or empty values leave existing entries unchanged; the map is edited in place.
     */
    public void setModuleInfo(String moduleVersion, String moduleName) {
        if (errorInfo != null) {
            if (!TextUtils.isEmpty(moduleVersion)) {
                errorInfo.put("moduleVersion", moduleVersion);
            }
            if (!TextUtils.isEmpty(moduleName)) {
                errorInfo.put("moduleName", moduleName);
            }
        }
    }

    /**
     * After reset the map has no "moduleName", so handleException stops reporting until
     * setModuleInfo adds one; lastException and hasPendingException are left untouched.
     */
    public void reset(){
        exceptionListener = null;
        // The map is null if the handler was built without one.
        if (errorInfo != null) {
            errorInfo.clear();
        }
    }


    @Override
    public void handleException(Exception e) {
        if(e == null){
            return;
        }
        // If reportException throws, the logging and delivery steps are skipped, and any exception
        // from these steps is caught, so handleException does not throw.
        try {
            if (errorInfo != null) {
                // With a map, reporting needs a "moduleName" key; with no map the exception is
                // reported without details. Logging and delivery happen in both cases.
                if (errorInfo.containsKey("moduleName")) {
                    RNManager.getInstance().reportException(e, errorInfo);
                }
            } else {
                RNManager.getInstance().reportException(e, null);
            }
            Log.e("react", "dyanmic exception happend " + "exception: " + e.toString() + " cause: " + e.getCause());
            if (exceptionListener != null) {
                exceptionListener.onException(e);
            } else {
                hasPendingException = true;
                lastException = e;
            }
        } catch (Exception ex){

        }
    }

    /**
     * Single-method callback installed through setExceptionListener.
     */
    public interface ExceptionCallback {
        void onException(Exception e);
    }
}
