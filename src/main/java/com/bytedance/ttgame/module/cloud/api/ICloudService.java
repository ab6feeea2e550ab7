package com.bytedance.ttgame.module.cloud.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.compliance.api.protocol.pojo.ProtocolAddressData;
import com.bytedance.ttgame.module.database.api.RequestCloudDao;

/**
 * Cloud (remote) configuration of the login and compliance features.
 */
public interface ICloudService extends IModuleApi {

    /**
     * The configured value of a key, typed as the caller expects it; null when unknown.
     */
    <T> T fetchValue(String key);

    /**
     * Whether the last configuration request succeeded.
     */
    boolean isRequestSuccess();

    /**
     * Address of the user agreement; ProtocolService treats null or empty as unavailable.
     */
    String userProtocolUrl();

    /**
     * Address of the privacy policy; null or empty counts as unavailable in the same way.
     */
    String privatePolicyUrl();

    /**
     * Requests the configuration again; the callback gets its protocol addresses and versions
     * (the last kept ones when the request fails).
     */
    void loadCloudInfo(ICloudServiceCallback<ProtocolAddressData> callback);

    /**
     * Store of the configuration kept by the key-value storage.
     */
    RequestCloudDao getLuffyDaoImpl();

    /**
     * Store of the configuration kept by the older database.
     */
    RequestCloudDao getDBDaoImpl();

    /**
     * Whether the configuration no longer uses the database.
     */
    boolean isNoDB();

    /**
     * Whether the database content has been moved to the key-value storage.
     */
    boolean isMigratedSuccess();
}
