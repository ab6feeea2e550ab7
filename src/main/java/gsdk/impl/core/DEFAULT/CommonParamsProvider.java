/*
 * Supplies the shared request parameters for the network layer. buildCommonParams makes a new map
 * holding the SDK version from the config service and a fixed app id. The URL hooks pass that map
 * to the net service to be added to a URL, and the map hook merges it into the caller's map before
 * handing the map to the app-log agent. The request-finished callbacks do nothing, the extras
 * variant returns the URL unchanged, and the no-argument hook waits for device initialization
 * through AppLog.
 */
package gsdk.impl.core.DEFAULT;

import com.bytedance.ttgame.core.applog.BaseAppLogContextHolder;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.INetService;
import com.ss.android.common.applog.AppLog;

import java.util.HashMap;
import java.util.Map;

public class CommonParamsProvider implements com.bytedance.frameworks.baselib.network.http.e.b<com.bytedance.ttnet.http.b> {
    @Override
    public String a(String url, boolean insertBefore) {
        INetService net = ModuleManager.INSTANCE.getService(INetService.class);
        return net.addCommonParams(url, insertBefore, buildCommonParams());
    }

    @Override
    public String a(String url, boolean insertBefore, Object... extras) {
        return url;
    }

    /**
     * 增加公共参数
     */
    @Override
    public void a(Map<String, String> params, boolean isForce) {
        params.putAll(buildCommonParams());
        // Runs after putAll, so any sdk_version or sdk_app_id the caller already had is
        // overwritten before the map reaches the app-log agent.
        BaseAppLogContextHolder.getInstance().fetchTeaAgent().putCommonParams(params, isForce);
    }

    @Override
    public Map<String, String> a(int apiFlags) {
        return null;
    }


    @Override
    public Map<String, String> a(String url, boolean insertBefore, int level) {
        INetService net = ModuleManager.INSTANCE.getService(INetService.class);
        return net.addCommonParamsWithlevel(url, insertBefore, level, buildCommonParams());
    }

    @Override
    public void a(String url, long cost, com.bytedance.ttnet.http.b result) {
    }

    @Override
    public void a(String url, Throwable errorThrowable, long cost, com.bytedance.ttnet.http.b result) {
    }

    @Override
    public void a() {
        AppLog.tryWaitDeviceInit();
    }

    /**
     * A new map is built on every call, so a caller may modify the result without affecting later
     * requests.
     */
    private HashMap<String, String> buildCommonParams() {
        HashMap<String, String> ret = new HashMap<>();
        IGameSdkConfigService configService = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        ret.put("sdk_version", configService.getGlobalSdkVersion());
        ret.put("sdk_app_id", String.valueOf(1782));
        return ret;
    }
}
