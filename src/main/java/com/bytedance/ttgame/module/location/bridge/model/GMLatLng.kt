/*
 * Coordinate pair without Gson annotations that mirrors LatLng, with zero defaults.
 */
package com.bytedance.ttgame.module.location.bridge.model

data class GMLatLng(

    var longitude: Double = 0.0,

    var latitude: Double = 0.0
)
