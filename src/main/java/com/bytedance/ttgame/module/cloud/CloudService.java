package com.bytedance.ttgame.module.cloud;

import com.bytedance.ttgame.core.scheduler.SchedulerService;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.cloud.api.ICloudServiceCallback;
import com.bytedance.ttgame.module.compliance.api.protocol.pojo.ProtocolAddressData;
import com.bytedance.ttgame.module.database.api.ILuffySettingsService;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.RequestCloudDao;
import com.bytedance.ttgame.module.database.api.RequestCloudData;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;

/**
 * The cloud configuration of the channel, requested from the server once the service is first
 * used; until it arrives the stored or default values answer.
 */
public class CloudService implements ICloudService {

    /**
     * Public so Proxy__CloudService can report the enter and exit of each call to this monitor.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    /**
     * The service starts loading the cloud configuration as soon as it is created, before any
     * method is called.
     */
    public CloudService() {
        // Off this thread: loading asks the module manager for this service, which is still
        // being created here.
        SchedulerService.getInstance().getExecutor(1).execute(() -> CloudManager.getInstance().loadCloudInfo());
    }

    /**
     * The value of the configuration field whose server key is key, e.g. "logo_url" or
     * "identity_type"; null for an unknown key.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T fetchValue(String key) {
        // Null until a configuration is held; every key then answers null.
        RequestCloudData data = CloudManager.getInstance().getRequestCloudData();
        if (data == null || key == null) {
            return null;
        }
        // Only public fields that carry @SerializedName are searched, and the first match wins.
        // The cast is unchecked, so a caller expecting the wrong type fails where it uses the
        // value, not here.
        for (Field field : RequestCloudData.class.getFields()) {
            SerializedName name = field.getAnnotation(SerializedName.class);
            if (name != null && key.equals(name.value())) {
                try {
                    return (T) field.get(data);
                } catch (IllegalAccessException e) {
                    // An unreadable field answers null, the same as an unknown key.
                    return null;
                }
            }
        }
        return null;
    }

    @Override
    public boolean isRequestSuccess() {
        return CloudManager.getInstance().isRequestSuccess();
    }

    @Override
    public String userProtocolUrl() {
        return CloudManager.getInstance().userProtocolUrl();
    }

    @Override
    public String privatePolicyUrl() {
        return CloudManager.getInstance().privatePolicyUrl();
    }

    @Override
    public void loadCloudInfo(ICloudServiceCallback<ProtocolAddressData> callback) {
        CloudManager.getInstance().loadCloudInfo(callback);
    }

    @Override
    public RequestCloudDao getLuffyDaoImpl() {
        return new RequestCloudLuffyDao();
    }

    @Override
    public RequestCloudDao getDBDaoImpl() {
        IDatabaseService databaseService = ModuleManager.INSTANCE.getService(IDatabaseService.class);
        // Null when the database service or its database is absent, so callers must handle a
        // missing store.
        if (databaseService == null || databaseService.getSdkDatabase() == null) {
            return null;
        }
        return databaseService.getSdkDatabase().requestCloudDao();
    }

    /** The SDK config decides (gsdk_request_cloud_no_db_default). */
    @Override
    public boolean isNoDB() {
        // Requires IMainInternalService to be registered with its SDK config.
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().gsdk_request_cloud_no_db_default;
    }

    /**
     * True when the old database needs no migration, else once CloudManager has moved its last
     * record.
     */
    @Override
    public boolean isMigratedSuccess() {
        ILuffySettingsService settings = ModuleManager.INSTANCE.getService(ILuffySettingsService.class);
        // A missing settings service does not count as "no migration needed"; the cache flag then
        // decides.
        if (settings != null && !settings.getDBDataNeedMigrated()) {
            return true;
        }
        ICacheService cache = ModuleManager.INSTANCE.getService(ICacheService.class);
        // False when the cache service is missing or the flag was never written.
        return cache != null && cache.getBoolean("gsdk_cache_repo", "gsdk_request_cloud_migrate_success", false);
    }
}
