/*
 * Adapts the SDKMonitor library to the IMonitor interface. init registers the config and report
 * URLs, the common parameters and a provider for per-report values, then keeps the SDKMonitor
 * instance for the asset id. monitorCommonLog and monitorEvent forward to that instance and do
 * nothing until init has stored it. URL lists come from the static setters when those hold a
 * non-empty list, and otherwise from a string resource chosen by the static region, so the setters
 * must run before init to take effect.
 */
package com.bytedance.gamerecord.monitor;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.bytedance.framwork.core.sdkmonitor.SDKMonitor;
import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils;
import com.bytedance.gamerecord.ulien.utils.AudioLogger;
import com.bytedance.gamerecord.ulien.utils.IMonitor;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UlienDefaultMonitorImpl implements IMonitor {

    //中国区域
    public static final int REGION_CN = 0;
    //新加坡区域
    public static final int REGION_SG = 1;
    //美国区域
    public static final int REGION_US = 2;

    private static final String TAG = "MonitorManager";

    private Context context;
    private Resources resources;
    private SDKMonitor monitor;

    /**
     * Shared by all instances; buildUrlList treats any value other than REGION_SG or REGION_US as
     * REGION_CN.
     */
    private static int sRegion;
    private static List<String> sConfigUrl;
    private static List<String> sReportUrl;

    /**
     * Refers to the caller's own map: init writes the extra parameters into it, and the
     * common-params provider later reads version fields from that same map.
     */
    private Map<String,Object> params;

    /**
     * When non-empty, this takes precedence over the deviceId passed to init, and it is read again
     * on each getCommonParams call, so setDeviceId after init changes later reports.
     */
    private String deviceId;
    private JSONObject extraParams;

    public UlienDefaultMonitorImpl() {
    }

    public UlienDefaultMonitorImpl(String deviceId, JSONObject extraParams) {
        this.deviceId = deviceId;
        this.extraParams = extraParams;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setExtraParams(JSONObject extraParams) {
        this.extraParams = extraParams;
    }
    /**
     * Order matters: the extra parameters must be merged before the JSON copy is made, and both
     * URL lists must be registered before initMonitor runs.
     */
    @Override
    public void init(Context context, final String deviceId, String assetId, Map<String,Object> params) {
        this.context = context;
        this.resources = context.getResources();
        this.params = params;

        // Entries from extraParams overwrite same-named keys already in params; for example, an
        // extra "host_aid" replaces the caller's value.
        if (this.extraParams != null) {
            Iterator<String> keys = this.extraParams.keys();
            while (keys.hasNext()){
                String key = keys.next();
                Object value = this.extraParams.opt(key);
                this.params.put(key,value);
            }
        }

        // Built from the merged map, so it carries both the caller's entries and the extra ones.
        JSONObject extraParams = new JSONObject(this.params);
        List<String> configUrlList = getConfigUrl();
        // A null or empty list is only logged; it is still passed on to SDKMonitorUtils.
        if (configUrlList == null || configUrlList.isEmpty()) {
            AudioLogger.warn(TAG, "monitor config url is empty!");
        }
        SDKMonitorUtils.setConfigUrl(assetId, configUrlList);
        List<String> reportUrlList = getReportUrl();
        if (reportUrlList == null || reportUrlList.isEmpty()) {
            AudioLogger.warn(TAG, "monitor report url is empty!");
        }
        SDKMonitorUtils.setDefaultReportUrl(assetId, reportUrlList);
        SDKMonitorUtils.initMonitor(context, assetId, extraParams, new SDKMonitor.CommonParamsProvider() {
            @Override
            public Map<String, String> getCommonParams() {
                Map<String,String> commonParamsMap = new HashMap<>();
                // Example: if the field is null and init received "abc", reports carry device_id
                // "abc"; after setDeviceId("xyz") they carry "xyz".
                if (!TextUtils.isEmpty(UlienDefaultMonitorImpl.this.deviceId)) {
                    commonParamsMap.put("device_id", UlienDefaultMonitorImpl.this.deviceId);
                }else{
                    commonParamsMap.put("device_id", deviceId);
                }
                // String concatenation turns a missing key into the text "null" rather than
                // leaving the entry out.
                commonParamsMap.put("sdk_version_code",params.get("sdk_version_code")+"");

                commonParamsMap.put("sdk_version_name",params.get("sdk_version_name")+"");

                commonParamsMap.put("host_aid",params.get("host_aid")+"");

                return commonParamsMap;
            }

            @Override
            public String getSessionId() {
                return null;
            }
        });
        // Until this assignment runs, the two forwarding methods find monitor null and silently
        // drop their input.
        monitor = SDKMonitorUtils.getInstance(assetId);
    }

    @Override
    public void monitorCommonLog(String serviceName, JSONObject log) {
        if (monitor != null) {
            monitor.monitorCommonLog(serviceName,log);
        }
    }

    @Override
    public void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra) {
        if (monitor != null) {
            monitor.monitorEvent(serviceName, category, metric, extra);
        }
    }

    private List<String> getConfigUrl() {
        if (sConfigUrl != null && !sConfigUrl.isEmpty()) {
            return sConfigUrl;
        }
        return buildUrlList("/monitor/appmonitor/v2/settings");
    }

    private List<String> getReportUrl() {
        if (sReportUrl != null && !sReportUrl.isEmpty()) {
            return sReportUrl;
        }
        return buildUrlList("/monitor/collect/");
    }

    private List<String> buildUrlList(String path) {
        int monitorId;
        if (sRegion == REGION_SG) {
            //新加坡区域
            monitorId = R.string.ulien_monitor_impl_domain_sg;
        } else if (sRegion == REGION_US) {
            //美国区域
            monitorId = R.string.ulien_monitor_impl_domain_us;
        } else {
            //中国区域
            monitorId = R.string.ulien_monitor_impl_domain_cn;
        }
        String monitorDomain = resources.getString(monitorId);
        // An empty resource string yields null, which init only logs before passing it on.
        if (monitorDomain == null || monitorDomain.isEmpty())
            return null;
        String monitorUrl = String.format("https://%s%s", monitorDomain, path);
        return Collections.singletonList(monitorUrl);
    }

    /**
     * A non-empty list here replaces the resource-based config URL at the next init; a null or
     * empty list falls back to the resource.
     */
    public static void setMonitorConfigUrl(List<String> configUrl) {
        UlienDefaultMonitorImpl.sConfigUrl = configUrl;
    }

    public static void setMonitorReportUrl(List<String> reportUrl) {
        UlienDefaultMonitorImpl.sReportUrl = reportUrl;
    }

}
