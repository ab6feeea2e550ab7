/*
 * A process-wide singleton hands out notification support services, each built lazily on its first
 * request and then cached for every later caller. Each getter uses double-checked locking on the
 * provider over a volatile field, so racing first calls create one implementation and later calls
 * skip the lock. It also reports banner-display outcomes by building a JSON event and passing it
 * to the multi-process event sender.
 */
package com.bytedance.notification.supporter;

import android.content.Context;

import com.bytedance.android.service.manager.PushServiceManager;
import com.bytedance.common.push.BaseJsonHelper;
import com.bytedance.common.support.PushCommonSupport;
import com.bytedance.notification.interfaze.SupporterFactory;
import com.bytedance.notification.supporter.impl.ApplicationServiceImpl;
import com.bytedance.notification.supporter.impl.ChannelServiceImpl;
import com.bytedance.notification.supporter.impl.ConfigServiceImpl;
import com.bytedance.notification.supporter.impl.ContextServiceImpl;
import com.bytedance.notification.supporter.impl.ExtraServiceImpl;
import com.bytedance.notification.supporter.impl.ReportServiceImpl;
import com.bytedance.notification.supporter.impl.SettingsServiceImpl;
import com.bytedance.notification.supporter.service.ApplicationService;
import com.bytedance.notification.supporter.service.ChannelService;
import com.bytedance.notification.supporter.service.ConfigService;
import com.bytedance.notification.supporter.service.ContextService;
import com.bytedance.notification.supporter.service.ExtraService;
import com.bytedance.notification.supporter.service.ReportService;
import com.bytedance.notification.supporter.service.SettingsService;
import com.ss.android.message.util.ProcessUtils;

import org.json.JSONObject;

public class SupporterProvider extends BaseJsonHelper implements SupporterFactory {
    /**
     * Volatile so that a thread seeing a non-null instance outside the lock also sees a fully
     * constructed provider.
     */
    private static volatile SupporterFactory instance;

    private volatile ContextService contextService;
    private volatile SettingsService settingsService;
    private volatile ConfigService configService;
    private volatile ApplicationService applicationService;
    private volatile ReportService reportService;
    private volatile ChannelService channelService;
    private volatile ExtraService extraService;

    /**
     * The first null check skips the lock once the instance exists; the second, inside the lock,
     * stops two racing threads from each creating a provider.
     */
    public static SupporterFactory get() {
        if (instance == null) {
            synchronized (SupporterProvider.class) {
                if (instance == null) {
                    instance = new SupporterProvider();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so get is the only way to obtain a provider and all callers share one set of cached
     * services.
     */
    private SupporterProvider() {
    }

    @Override
    public ContextService getContextService(Context context) {
        // Only the context passed on the first call is used; later calls return the cached service
        // and ignore their argument.
        if (contextService == null) {
            synchronized (this) {
                if (contextService == null) {
                    contextService = new ContextServiceImpl(context);
                }
            }
        }
        return contextService;
    }

    @Override
    public SettingsService getSettingsService() {
        if (settingsService == null) {
            synchronized (this) {
                if (settingsService == null) {
                    settingsService = new SettingsServiceImpl();
                }
            }
        }
        return settingsService;
    }

    @Override
    public ConfigService getConfigService() {
        if (configService == null) {
            synchronized (this) {
                if (configService == null) {
                    configService = new ConfigServiceImpl();
                }
            }
        }
        return configService;
    }

    @Override
    public ApplicationService getApplicationService() {
        if (applicationService == null) {
            synchronized (this) {
                if (applicationService == null) {
                    // The application is read from the push common configuration on the first
                    // call, so that configuration must be set before this getter is first used.
                    applicationService = new ApplicationServiceImpl(PushCommonSupport.getInstance().getPushConfigurationService().getPushCommonConfiguration().mApplication);
                }
            }
        }
        return applicationService;
    }

    @Override
    public ReportService getReportService() {
        if (reportService == null) {
            synchronized (this) {
                if (reportService == null) {
                    // Same pattern as the other getters: locking on this guarantees at most one
                    // implementation per provider.
                    reportService = new ReportServiceImpl();
                }
            }
        }
        return reportService;
    }

    @Override
    public void reportBannerShow(long messageId, boolean success, String reason, String anotherSdk) {
        // The event carries five fields: message id, success flag, reason, the type string from
        // anotherSdk, and the current process name. Each field is written through the inherited
        // add helper.
        JSONObject jsonObject = new JSONObject();
        add(jsonObject, "id", messageId);
        add(jsonObject, "result", success);
        add(jsonObject, "reason", reason);
        add(jsonObject, "type", anotherSdk);
        // The process name is derived from the configured application, so this report also depends
        // on the push common configuration being set.
        add(jsonObject, "process", ProcessUtils.getProcessName(PushCommonSupport.getInstance().getPushConfigurationService().getPushCommonConfiguration().mApplication));
        // The event is named bdpush_banner_show and is sent through the multi-process sender
        // rather than logged locally.
        PushServiceManager.get().getPushExternalService().getMultiProcessEventSenderService().onEventV3("bdpush_banner_show", jsonObject);
    }

    @Override
    public ChannelService getChannelService(Context context) {
        // As with the context service, the first caller's context is the one the channel service
        // keeps.
        if (channelService == null) {
            synchronized (this) {
                if (channelService == null) {
                    channelService = new ChannelServiceImpl(context);
                }
            }
        }
        return channelService;
    }

    @Override
    public ExtraService getExtraService() {
        if (extraService == null) {
            synchronized (this) {
                if (extraService == null) {
                    extraService = new ExtraServiceImpl();
                }
            }
        }
        return extraService;
    }
}
