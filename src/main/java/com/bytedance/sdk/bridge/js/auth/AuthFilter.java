/*
 * Holds one lazily created PrivilegeFilter for string keys and ConfigItem values, wrapping the
 * service registered with PrivilegeServiceManager.
 */
package com.bytedance.sdk.bridge.js.auth;

import com.bytedance.sdk.bridge.auth.privilege.PrivilegeFilter;
import com.bytedance.sdk.bridge.auth.privilege.PrivilegeService;

public class AuthFilter extends PrivilegeFilter<String, ConfigItem> {

    private AuthFilter(PrivilegeService<String, ConfigItem> privilegeService) {
        super(privilegeService);
    }

    public static AuthFilter inst() {
        return InstanceHolder.authFilter;
    }

    private static class InstanceHolder {
        /**
         * The service is chosen once, when the JVM first initializes this holder class. A new
         * ConfigPrivilegeService is used when none is registered, and a service registered later
         * is not picked up.
         */
        public static AuthFilter authFilter = new AuthFilter(PrivilegeServiceManager.INSTANCE.getPrivilegeService() == null ? new ConfigPrivilegeService() : PrivilegeServiceManager.INSTANCE.getPrivilegeService());
    }
}
