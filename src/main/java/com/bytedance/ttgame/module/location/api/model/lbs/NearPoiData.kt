package com.bytedance.ttgame.module.location.api.model.lbs

import com.google.gson.annotations.SerializedName

/**
 * Gson model for one nearby point: key, position, string properties and distance. Missing fields
 * stay null, except distance, which stays 0.0.
 */
data class NearPoiData(

    @SerializedName("primaryKey")
    var primaryKey: String? = null,

    @SerializedName("latLng")
    var latLng: LatLng? = null,

    @SerializedName("properties")
    var properties: Map<String, String>? = null,

    @SerializedName("distance")
    var distance: Double = 0.0
)
