package com.bytedance.react.framework.core;

import java.util.HashMap;
import java.util.List;

/**
 * Gets the versions of the local bundles, one map a bundle.
 */
public interface VersionCheckCallBack {
    /**
     * From BundleVersionManager, each map holds "channel" and "version" as strings.
     */
    void onResult(List<HashMap<String, String>> list);
}
