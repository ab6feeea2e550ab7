/*
 * Gson-mapped coordinate pair. The all-default constructor leaves a missing field at 0.0.
 */
package com.bytedance.ttgame.module.location.api.model.lbs

import com.google.gson.annotations.SerializedName

data class LatLng(

    @SerializedName("longitude")
    var longitude: Double = 0.0,

    @SerializedName("latitude")
    var latitude: Double = 0.0
)
