/*
 * Reports caught exceptions to the crash service as custom exceptions. The text body joins a fixed
 * module header, the formatted stack trace and the exception's cause, and the same extra map is
 * passed as both of the last two arguments. Reporting is best effort: it returns silently when the
 * service or the error is missing and swallows any exception the service throws. A separate helper
 * reads the SDK version from the component registry.
 */
package gsdk.impl.dynamic.DEFAULT;

import com.bytedance.ttgame.module.crash.api.ICrashService;
import com.bytedance.ttgame.rocketapi.IRocketApi;
import com.bytedance.ttgame.rocketapi.Rocket;

import java.util.HashMap;

/**
 * 客户端异常捕获.
 */
public class DynamicCrashReporter {

    /**
     * 业务异常上报
     */
    public static void reportException(Exception error,
                                       HashMap extra){
        ICrashService crashService = Rocket.getInstance().getComponent(ICrashService.class);
        if(crashService==null || error==null) return;
        try {
            crashService.reportCrash(
                    "dynamic_customer",
                    "exception",
                    "com.bytedance.ttgame.module.rn \r\n" +
                            buildStackTrace(error) + "\r\n" +
                            "  cause:" + error.getCause(), extra,
                    extra);
        }catch (Exception ignore) {
            //no op
        }
    }

    private static String buildStackTrace(Exception error){
        if(error == null)
            return "";
        StringBuffer sb = new StringBuffer(500);
        StackTraceElement[] traceElements = error.getStackTrace();
        // When the exception has no stack frames the result is an empty string, with not even the
        // class-and-message header line.
        if (traceElements == null || traceElements.length <= 0 || error.getClass() == null) {
            return sb.toString();
        }

        sb.append(" " + error.getClass().getName() + ": " + error.getMessage() + "\n");

        for (int i = 0; i < traceElements.length; i++) {
            sb.append("\t at " + traceElements[i].toString() + "\n");
        }

        return sb.toString();
    }

    public static String getGsdkVersion(){
        IRocketApi rocketApi = Rocket.getInstance().getComponent(IRocketApi.class);
        return rocketApi.getGSDKVersion();
    }


}
