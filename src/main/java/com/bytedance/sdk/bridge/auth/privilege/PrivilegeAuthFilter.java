/*
 * Decides whether a bridge call from a page may run. When new-style auth is off, no rules are
 * loaded, or the target is not a string, it falls back to the PrivilegeChecker's safe list and
 * config. Otherwise the URL's host selects a rule list, and the first rule whose regex matches at
 * the start of the URL supplies a group. The group's level is then compared with the method's
 * required privilege, and the included and excluded method names can override that result. A
 * missing method name or privilege is reported to the monitor with code 1 or 2; caught runtime
 * errors are reported with code 3.
 */
package com.bytedance.sdk.bridge.auth.privilege;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.bridge.BridgeConfigHolder;
import com.bytedance.sdk.bridge.BridgeLogger;
import com.bytedance.sdk.bridge.ThreadHandlers;
import com.bytedance.sdk.bridge.auth.AbstractAuthFilter;
import com.bytedance.sdk.bridge.auth.model.AuthRule;
import com.bytedance.sdk.bridge.monitor.CrossProcessMonitorMethod;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivilegeAuthFilter<T, B> extends AbstractAuthFilter<T> {

    private static final String TAG = "PrivilegeAuthFilter";
    /**
     * When this is null, the fallback path passes only "public" methods.
     */
    private PrivilegeChecker<T, B> privilegeChecker;
    /**
     * These three fields are overwritten from PrivilegeConfigManager at the start of every
     * authorize call, so they hold the values from the most recent call.
     */
    private Map<String, List<AuthRule>> authRuleMap;
    private boolean newAuthEnabled;
    private String localFileUrl;

    public PrivilegeAuthFilter(PrivilegeChecker<T, B> privilegeChecker) {
        this.privilegeChecker = privilegeChecker;
    }

    @Override
    protected boolean authorize(T target, ThreadHandlers threadHandlers) {
        authRuleMap = PrivilegeConfigManager.getInstance().getAuthRuleMap();
        newAuthEnabled = PrivilegeConfigManager.getInstance().isNewAuthRequestEnable();
        localFileUrl = PrivilegeConfigManager.getInstance().getLocalFileUrl();
        // Fallback path: the auth API is requested only when new auth is on, which here means the
        // rule map is empty.
        if (!newAuthEnabled || authRuleMap.isEmpty()) {
            return checkPrivilege(target, threadHandlers, newAuthEnabled);
        }
        // Rules match only URL strings; any other target type uses the checker path and still
        // requests the auth API.
        if (!(target instanceof String)) {
            return checkPrivilege(target, threadHandlers, true);
        }
        String url = ((String) target);
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // local file url is authorized by default.
        if (!TextUtils.isEmpty(localFileUrl) && url.startsWith(localFileUrl)) {
            return true;
        }
        // Non-http(s) URLs skip the rules and fall through to the final false.
        if (isHttpUrl(url)) {
            try {
                String host = getHost(url);
                BridgeLogger.INSTANCE.d(TAG, "auth url = " + url);

                // A URL in which the platform parser finds no host is refused.
                if (TextUtils.isEmpty(host)) {
                    return false;
                }
                String bridgeName = threadHandlers.getBridgeMethodName();
                String bridgePrivilege = threadHandlers.getMethodPrivilege();
                // Without a method name or a required privilege the rules cannot be applied, so
                // the event is reported and the checker path decides instead.
                if (TextUtils.isEmpty(bridgeName)) {
                    JSONObject payload = new JSONObject();
                    try {
                        payload.put("error_msg", "bridgeName is empty");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    CrossProcessMonitorMethod.INSTANCE.monitorEvent(
                            1,
                            "newAuth",
                            null,
                            payload
                    );
                    return checkPrivilege(target, threadHandlers, true);
                }
                if (TextUtils.isEmpty(bridgePrivilege)) {
                    JSONObject payload = new JSONObject();
                    try {
                        payload.put("error_msg", "bridgePrivilege is empty");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    CrossProcessMonitorMethod.INSTANCE.monitorEvent(
                            2,
                            "newAuth",
                            null,
                            payload
                    );
                    return checkPrivilege(target, threadHandlers, true);
                }
                // Read again so that the lookup uses the manager's current map.
                authRuleMap = PrivilegeConfigManager.getInstance().getAuthRuleMap();

                // The key is the last two labels of the host; for example, m.news.example.com
                // gives example.com. A host with no dot is used whole.
                String[] hostArray = host.split("\\.");
                String keyHost = host;
                if (hostArray != null && hostArray.length > 1) {
                    keyHost = hostArray[hostArray.length - 2] + "." + hostArray[hostArray.length - 1];
                }
                // If a list exists under that key, it decides the result, even when none of its
                // rules match.
                List<AuthRule> authRuleList = authRuleMap.get(keyHost);
                if (authRuleList != null) {
                    return matchRules(url, bridgeName, bridgePrivilege, authRuleList);
                }

                // equals 匹配同一域名，endsWith 匹配该域名的子域名
                for (Map.Entry<String, List<AuthRule>> entry : authRuleMap.entrySet()) {
                    String key = entry.getKey();
                    // For example, host a.b.co.uk, whose key co.uk has no entry, still matches an
                    // entry b.co.uk here. The first matching entry in map iteration order wins.
                    if (TextUtils.equals(host, key) || host.endsWith("." + key)) {
                        return matchRules(url, bridgeName, bridgePrivilege, entry.getValue());
                    }
                }

            } catch (RuntimeException e) {
                // Any runtime error, such as an invalid rule regex, is reported with code 3 and
                // ends in a denial.
                e.printStackTrace();
                JSONObject params = new JSONObject();
                JSONObject payload = new JSONObject();
                try {
                    params.put("error_msg", "exception : " + e.getMessage());
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                CrossProcessMonitorMethod.INSTANCE.monitorEvent(
                        3,
                        "newAuth",
                        payload,
                        params
                );
            }
        }
        // Reached for non-http URLs, for hosts that match no rule key, and after a caught error.
        return false;
    }

    /**
     * Takes the first rule whose pattern matches at the start of the URL, then decides using
     * privilege levels and that rule's method lists. If no rule matches, the group stays empty and
     * the call is denied.
     */
    private boolean matchRules(String url, String bridgeName, String bridgePrivilege, List<AuthRule> authRules) {
        String group = "";
        List<String> includedMethods = new ArrayList<>();
        List<String> excludedMethods = new ArrayList<>();

        if (authRules != null && authRules.size() > 0) {
            for (AuthRule item : authRules) {
                if (item != null) {
                    boolean hasMatch = false;
                    Pattern pattern = Pattern.compile(item.getPattern());
                    Matcher matcher = pattern.matcher(url);
                    // find scans from left to right, so only the first match found can start at
                    // index 0; every later match starts further on.
                    while (matcher.find()) {
                        String matchStr = matcher.group();
                        BridgeLogger.INSTANCE.d(TAG, "match str = " + matchStr + " matcher.start() " + matcher.start());
                        // 必须是开头匹配，否则是非法的
                        if (matcher.start() == 0) {
                            group = item.getGroup();
                            // Null lists become empty lists so the contains checks below never see
                            // null.
                            includedMethods = item.getIncludedMethods() != null ? item.getIncludedMethods() : new ArrayList<String>();
                            excludedMethods = item.getExcludedMethods() != null ? item.getExcludedMethods() : new ArrayList<String>();
                            hasMatch = true;
                            break;
                        }
                    }
                    if (hasMatch) {
                        break;
                    }
                }
            }
        }
        if (TextUtils.isEmpty(group)) {
            return false;
        }
        // The group level is at least the required level, for example a protected group (2) for a
        // public method (1): the call is allowed unless the method is excluded.
        if (isPrivilegeAtLeast(bridgePrivilege, group)) {
            if (excludedMethods.contains(bridgeName)) {
                return false;
            }
            // 配置忽略 namespace
            if (BridgeConfigHolder.INSTANCE.getBridgeConfig().isIgnoreNameSpace()) {
                // When namespaces are ignored, a dotted name such as ns.share is also checked by
                // its last segment, share.
                String[] bridgeNameArray = bridgeName.split("\\.");
                if (bridgeNameArray != null && bridgeNameArray.length >= 2) {
                    return !excludedMethods.contains(bridgeNameArray[bridgeNameArray.length - 1]);
                }
            }
            return true;
        } else {
            // The group is below the required level, for example a public group (1) for a private
            // method (3): only methods listed as included and not excluded pass.
            if (includedMethods.contains(bridgeName)) {
                return !excludedMethods.contains(bridgeName);
            } else {
                // 配置忽略 namespace
                if (BridgeConfigHolder.INSTANCE.getBridgeConfig().isIgnoreNameSpace()) {
                    String[] bridgeNameArray = bridgeName.split("\\.");
                    if (bridgeNameArray != null && bridgeNameArray.length >= 2) {
                        String bridgeNameTmp = bridgeNameArray[bridgeNameArray.length - 1];
                        if (includedMethods.contains(bridgeNameTmp) && !excludedMethods.contains(bridgeNameTmp)) {
                            return true;
                        }
                    }
                }
                return false;
            }
        }
    }

    /**
     * Fallback path. It first asks the checker to request the auth API if needRequestApi is set.
     * It then passes public methods, any target on the checker's safe list, and protected methods
     * the checker's config allows; everything else is refused.
     */
    private boolean checkPrivilege(T target, ThreadHandlers threadHandlers, boolean needRequestApi) {
        if (needRequestApi && privilegeChecker != null) {
            privilegeChecker.requestAuthApi();
        }
        if ("public".equals(threadHandlers.getMethodPrivilege())) {
            return true;
        }

        if (privilegeChecker != null) {
            if (privilegeChecker.checkSafeList(target)) {
                return true;
            }
            if ("protected".equals(threadHandlers.getMethodPrivilege())) {
                return privilegeChecker.checkConfig(target, threadHandlers.getBridgeMethodName());
            }
        }
        return false;
    }

    private static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith("http://") || url.startsWith("https://");
    }

    /**
     * Compares the ranks from privilegeLevel, and refuses if either name is empty. Unrecognized
     * names rank -1, so an unrecognized required privilege is met by any non-empty group.
     */
    private static boolean isPrivilegeAtLeast(String bridgePrivilege, String group) {
        if (TextUtils.isEmpty(bridgePrivilege) || TextUtils.isEmpty(group)) {
            return false;
        }
        int bridgePrivilegeLevel = privilegeLevel(bridgePrivilege);
        int groupPrivilegeLevel = privilegeLevel(group);
        return groupPrivilegeLevel >= bridgePrivilegeLevel;
    }

    private static int privilegeLevel(String bridgePrivilege) {
        if (TextUtils.isEmpty(bridgePrivilege)) {
            return -1;
        }
        // Case-insensitive, so "Private" ranks 3, the same as "private".
        switch (bridgePrivilege.toLowerCase()) {
            case ("public"):
                return 1;
            case ("protected"):
                return 2;
            case ("private"):
                return 3;
            default:
                return -1;
        }
    }

    private static String getHost(String url) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            // Below API 27 the url is cut at the first backslash before parsing.
            int firstBackslash = url.indexOf('\\');
            if (firstBackslash == -1) {
                return Uri.parse(url).getHost();
            }
            return Uri.parse(url.substring(0, firstBackslash)).getHost();
        }

        return Uri.parse(url).getHost();
    }
}
