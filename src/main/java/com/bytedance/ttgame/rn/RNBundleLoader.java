package com.bytedance.ttgame.rn;

import com.bytedance.ttgame.rn.api.RNApiManager;
import com.bytedance.ttgame.rn.market.ActivityListCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Tells the RN engine which gecko channels hold the Gumiho bundles: the common bundle, and the
 * bundles of the activities the Gumiho server lists.
 */
public class RNBundleLoader {

    public void getCommonBundle(RNBundleCallback callback) {
        // Always the single "common" channel, answered at once on the caller's thread.
        List<String> list = new ArrayList<>();
        list.add("common");
        callback.onsucess(list);
    }

    /**
     * The channels of the activities already listed.
     */
    public void getActivityBundle(RNBundleCallback callback) {
        List<String> list = new ArrayList<>();
        // Reads what the last activity list left behind; the list is empty before any activity
        // list has loaded.
        for (String channel : RNApiManager.geckoBundles.keySet()) {
            // The common bundle is served by getCommonBundle, so it is left out here.
            if (!"common".equals(channel)) {
                list.add(channel);
            }
        }
        if (list.isEmpty()) {
            callback.onfail("no activity bundle");
        } else {
            callback.onsucess(list);
        }
    }

    /**
     * Lists the activities again, then answers as getActivityBundle.
     */
    public void getActivityBundleV2(final RNBundleCallback callback) {
        // Sends an empty type. On success the channels are read from the refreshed maps, not from
        // ret.
        RNApiManager.getActivityListV3("", new ActivityListCallback() {
            @Override
            public void onSuccess(Map ret) {
                getActivityBundle(callback);
            }

            @Override
            public void onFailed(String errmsg) {
                callback.onfail(errmsg);
            }

            @Override
            public void onNetworkError() {
                callback.onfail("network error");
            }
        });
    }
}
