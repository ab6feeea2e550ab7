package com.bytedance.ug.sdk.share.api.depend;

import org.json.JSONObject;

/**
 * The channel keys, by channel name.
 */
public interface IShareKeyConfig {
    JSONObject getKeys();
}
