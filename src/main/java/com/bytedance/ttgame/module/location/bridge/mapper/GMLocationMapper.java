/*
 * Converts a server-side nearby-POI result into the bridge-layer model. It copies the next-page
 * token and rebuilds each point as a GMNearPoiData with its own GMLatLng, so the output shares no
 * point or coordinate objects with the input.
 */
package com.bytedance.ttgame.module.location.bridge.mapper;

import com.bytedance.ttgame.module.location.api.model.lbs.NearPoiData;
import com.bytedance.ttgame.module.location.api.model.lbs.NearPoiDataResult;
import com.bytedance.ttgame.module.location.bridge.model.GMLatLng;
import com.bytedance.ttgame.module.location.bridge.model.GMNearPoiData;
import com.bytedance.ttgame.module.location.bridge.model.GMNearPoiDataModel;

import java.util.ArrayList;
import java.util.List;

public class GMLocationMapper {

    private GMLocationMapper() {

    }

    /**
     * Always returns a non-null model. When serverResult is null, the model comes back exactly as
     * constructed, with neither token nor points set.
     */
    public static GMNearPoiDataModel convert(NearPoiDataResult serverResult) {
        GMNearPoiDataModel loginData = new GMNearPoiDataModel();
        if (serverResult != null) {
            loginData.setNextPageToken(serverResult.getNextPageToken());
            List<NearPoiData> pointsList = serverResult.getPoints();
            List<GMNearPoiData> tempResultData = new ArrayList<>();
            // A null or empty source list skips the loop, but the empty list is still set on the
            // model below, so callers get an empty list rather than null.
            if (pointsList != null && !pointsList.isEmpty()) {
                for (NearPoiData tempData : pointsList) {
                    // Null entries are dropped, so the output can be shorter than the input: three
                    // points with one null give two converted points.
                    if (tempData == null) {
                        continue;
                    }
                    GMNearPoiData convert = new GMNearPoiData();

                    convert.setDistance(tempData.getDistance());
                    convert.setPrimaryKey(tempData.getPrimaryKey());
                    convert.setProperties(tempData.getProperties());
                    // A new GMLatLng is filled from the source coordinates because the bridge
                    // model needs its own coordinate type.
                    GMLatLng latLng = new GMLatLng();
                    latLng.setLatitude(tempData.getLatLng().getLatitude());
                    latLng.setLongitude(tempData.getLatLng().getLongitude());
                    convert.setLatLng(latLng);
                    tempResultData.add(convert);
                }
            }
            loginData.setPoints(tempResultData);
        }

        return loginData;
    }
}
