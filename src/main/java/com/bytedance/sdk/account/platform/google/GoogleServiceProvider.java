/*
 * Supplies Google account services built from one client ID. createService builds one on demand,
 * while init checks the monitor service and registers an instance in the shared registry.
 */
package com.bytedance.sdk.account.platform.google;

import android.content.Context;

import com.bytedance.sdk.account.platform.api.AccountPlatformService;
import com.bytedance.sdk.account.platform.base.ServiceFactory;
import com.bytedance.sdk.account.platform.base.ServiceInitializer;
import com.bytedance.sdk.account.platform.base.ServiceRegistry;
import com.bytedance.sdk.account.platform.base.PlatformMonitor;

public class GoogleServiceProvider implements ServiceFactory<AccountPlatformService>, ServiceInitializer<AccountPlatformService> {

    /**
     * Both creation paths read this value at call time.
     */
    String clientId;

    public GoogleServiceProvider(String clientId) {
        this.clientId = clientId;
    }

    @Override
    public AccountPlatformService createService(Context context) {
        // Each call builds a new service instance with the stored client ID.
        return new GooglePlatformService(context, clientId);
    }

    @Override
    public void init(Context context) {
        PlatformMonitor.checkMonitorService();

        // Unlike createService, this registers the new instance in the registry instead of
        // returning it.
        ServiceRegistry.registerService(AccountPlatformService.class, new GooglePlatformService(context, clientId));
    }
}
