/*
 * Stand-in for the verification SDK's query factory (com.bytedance.bdturing.domain), outside
 * code: the start of a verification page query, naming the request type, the service API and the
 * screen orientation of the asking activity.
 */
package com.bytedance.bdturing.domain;

import android.app.Activity;
import android.content.res.Configuration;

import com.bytedance.bdturing.utils.QueryParamUtils;

public final class QueryBuilderFactory {

    private QueryBuilderFactory() {
    }

    public static StringBuilder createQueryBuilder(int requestType, String apiName, Activity activity) {
        StringBuilder query = new StringBuilder();
        QueryParamUtils.appendParam(query, "type", requestType);
        QueryParamUtils.appendParam(query, "api", apiName);
        if (activity != null) {
            int orientation = activity.getResources().getConfiguration().orientation;
            QueryParamUtils.appendParam(query, "orientation",
                    orientation == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait");
        }
        return query;
    }
}
