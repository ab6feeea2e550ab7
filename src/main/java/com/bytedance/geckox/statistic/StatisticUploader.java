/*
 * Callback contract that receives a package JSON string and a JSON object to upload.
 */
package com.bytedance.geckox.statistic;

import org.json.JSONObject;

public interface StatisticUploader {
    void upload(String mPackageJsonStr, JSONObject jsonObject);
}
