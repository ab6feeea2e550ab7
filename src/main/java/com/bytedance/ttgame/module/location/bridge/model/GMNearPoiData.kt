/*
 * Counterpart of NearPoiData without annotations, using GMLatLng. Every field is nullable except
 * distance.
 */
package com.bytedance.ttgame.module.location.bridge.model

data class GMNearPoiData(

    var primaryKey: String? = null,

    var latLng: GMLatLng? = null,

    var properties: Map<String, String>? = null,

    var distance: Double = 0.0
)
