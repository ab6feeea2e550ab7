/*
 * Answers bridge permission checks from the cached config items: a method is allowed for a URL
 * when that URL's item lists it under call or event. When the bridge config ignores namespaces, a
 * dotted call entry also matches by its last segment. checkSafeList answers false for every input,
 * and requestAuthApi starts the AuthRequester fetch.
 */
package com.bytedance.sdk.bridge.js.auth;

import android.text.TextUtils;

import com.bytedance.sdk.bridge.BridgeConfig;
import com.bytedance.sdk.bridge.BridgeLogger;
import com.bytedance.sdk.bridge.BridgeManager;
import com.bytedance.sdk.bridge.auth.privilege.PrivilegeService;

import java.util.List;

/**
 * @description: 配置中心权限处理服务
 */
public class ConfigPrivilegeService extends PrivilegeService<String, ConfigItem> {
    private static final String TAG = ConfigPrivilegeService.class.getSimpleName();

    @Override
    public boolean checkConfig(String url, String methodName) {
        // A URL with no item cached under that exact string is denied.
        final ConfigItem configItem = ConfigItemStore.configItems.get(url);
        if (configItem != null) {
            boolean has = configItem.callList.contains(methodName);
            if (!has) {
                has = configItem.eventList.contains(methodName);
            }
            BridgeConfig bridgeConfig = BridgeManager.INSTANCE.getBridgeConfig();
            // Example: with isIgnoreNameSpace on, the call entry app.share matches methodName
            // share; event entries are not matched this way.
            if (bridgeConfig != null && bridgeConfig.isIgnoreNameSpace()) {
                // 正常这里是方法名，但是其他端给的配置内容可能带namespace
                if (!has) {
                    has = matchesMethodName(methodName, configItem.callList);
                }
            }
            return has;
        }
        return false;
    }

    @Override
    public boolean checkSafeList(String method) {
        return false;
    }

    @Override
    public void requestAuthApi() {
        AuthRequester.getInstance().requestAuth();
    }

    private boolean matchesMethodName(String methodName, List<String> items) {
        try {
            for (int i = 0; i < items.size(); i++) {
                String item = items.get(i);
                // Entries without a dot split into one element and are skipped here, since they
                // were already compared whole above.
                String[] split = item.split("\\.");
                if (split != null && split.length > 1) {
                    String tail = split[split.length - 1];
                    if (TextUtils.equals(tail, methodName)) {
                        return true;
                    }
                }
            }

        } catch (RuntimeException e) {
            BridgeLogger.INSTANCE.d(TAG, e.getMessage());
        }
        return false;
    }
}
