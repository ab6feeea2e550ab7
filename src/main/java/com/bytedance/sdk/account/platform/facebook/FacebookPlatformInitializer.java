/*
 * Given a Context, checks the monitor service, starts the Facebook SDK, and then registers a
 * Facebook-backed login service in the shared service registry.
 */
package com.bytedance.sdk.account.platform.facebook;

import android.content.Context;

import com.bytedance.sdk.account.platform.api.PlatformLoginService;
import com.bytedance.sdk.account.platform.base.PlatformMonitor;
import com.bytedance.sdk.account.platform.base.ServiceInitializer;
import com.bytedance.sdk.account.platform.base.ServiceRegistry;
import com.facebook.FacebookSdk;

public class FacebookPlatformInitializer implements ServiceInitializer<PlatformLoginService> {

    @Override
    public void init(Context context) {
        PlatformMonitor.checkMonitorService();

        // Runs before registration, so the registered service finds the SDK already initialized.
        FacebookSdk.sdkInitialize(context);
        ServiceRegistry.registerService(PlatformLoginService.class, new FacebookPlatformLoginService());
    }


}
