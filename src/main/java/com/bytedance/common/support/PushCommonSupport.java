/*
 * Access point that hands out the push monitor, common parameter service, configuration service
 * and service provider, each through its own getter.
 */
package com.bytedance.common.support;

import com.bytedance.common.support.service.PushCommonParamService;
import com.bytedance.common.support.service.PushConfigurationService;
import com.bytedance.common.support.service.PushServiceProvider;
import com.bytedance.push.monitor.PushMonitor;

public interface PushCommonSupport {
    PushMonitor getPushMonitor();

    PushCommonParamService getPushCommonParamService();

    PushConfigurationService getPushConfigurationService();

    PushServiceProvider getPushServiceProvider();
}
