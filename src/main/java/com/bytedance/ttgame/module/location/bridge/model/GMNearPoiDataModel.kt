/*
 * Counterpart of NearPoiDataResult without annotations, holding GMNearPoiData points and
 * nextPageToken.
 */
package com.bytedance.ttgame.module.location.bridge.model

data class GMNearPoiDataModel(

    var points: List<GMNearPoiData>? = null,

    var nextPageToken: String? = null
)
