/*
 * Gson model holding a list of nearby points plus a nextPageToken string. Either is null when
 * absent from the JSON.
 */
package com.bytedance.ttgame.module.location.api.model.lbs

import com.google.gson.annotations.SerializedName

data class NearPoiDataResult(

    @SerializedName("points")
    var points: List<NearPoiData>? = null,

    @SerializedName("nextPageToken")
    var nextPageToken: String? = null
)
