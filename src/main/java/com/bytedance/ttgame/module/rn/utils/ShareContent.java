/*
 * Gives typed read access to a share request that arrives as an untyped map. Each getter reads one
 * fixed key through RNSafeMapUtils, which does the lookup and any type conversion. The class holds
 * no state of its own beyond the map reference.
 */
package com.bytedance.ttgame.module.rn.utils;

import com.bytedance.ttgame.module.rn.modules.RNSafeMapUtils;

import java.util.HashMap;
import java.util.List;

public class ShareContent {

    /**
     * These key strings must match the names used by whoever fills the map. Changing a value here
     * changes which entry the matching getter reads.
     */
    private static final String SHARE_TYPE_KEY = "shareType";
    private static final String SHARE_CONTENT_TYPE_KEY = "shareContentType";
    private static final String IMAGE_KEY = "imageUrl";
    private static final String IMAGE_LIST_KEY = "imageList";
    private static final String STATE_KEY = "state";
    private static final String VIDEO_KEY = "videoUrl";
    private static final String VIDEO_PATH_KEY = "videoPath";
    private static final String TITLE_KEY = "title";
    private static final String DESC_KEY = "desc";
    private static final String WEB_URL_KEY = "webPageUrl";
    private static final String DOUYIN_MODEL_KEY = "shareDouYinExtendModel";
    
    /**
     * The map is kept by reference, not copied, so later changes to the caller's map show through
     * the getters. Its raw type means each value is whatever the producer put in.
     */
    private HashMap contentMap;

    public ShareContent(HashMap contentMap) {
        this.contentMap = contentMap;
    }

    public String getShareType() {
        return RNSafeMapUtils.getString(contentMap, SHARE_TYPE_KEY);
    }

    public String getShareContentType() {
        return RNSafeMapUtils.getString(contentMap, SHARE_CONTENT_TYPE_KEY);
    }

    public String getImageUrl() {
        return RNSafeMapUtils.getString(contentMap, IMAGE_KEY);
    }

    /**
     * This getter uses the array accessor rather than the string one, so this entry is expected to
     * hold a list.
     */
    public List getImageList() {
        return RNSafeMapUtils.getArray(contentMap, IMAGE_LIST_KEY);
    }

    public String getState() {
        return RNSafeMapUtils.getString(contentMap, STATE_KEY);
    }

    public String getVideoUrl() {
        return RNSafeMapUtils.getString(contentMap, VIDEO_KEY);
    }

    public String getVideoPath() {
        return RNSafeMapUtils.getString(contentMap, VIDEO_PATH_KEY);
    }

    public String getTitle() {
        return RNSafeMapUtils.getString(contentMap, TITLE_KEY);
    }

    public String getWebUrl() {
        return RNSafeMapUtils.getString(contentMap, WEB_URL_KEY);
    }
    
    public String getDesc() {
        return RNSafeMapUtils.getString(contentMap, DESC_KEY);
    }

    public HashMap getDouyinModel() {
        return RNSafeMapUtils.getMap(contentMap, DOUYIN_MODEL_KEY);
    }
}
