package com.bytedance.gumiho;

import java.util.HashMap;
import java.util.List;

/**
 * Gets the version of each asked bundle, one map a bundle.
 */
public interface BundleVersionsCallback {
    void onResult(List<HashMap<String, String>> versions);
}
