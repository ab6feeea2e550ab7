/*
 * Bundles a data-set query around a LatLng point, with distance bounds defaulting to 0.0, an
 * optional result count and an optional PoiFilter list.
 */
package com.bytedance.ttgame.module.location.impl

import com.bytedance.ttgame.module.location.api.model.lbs.PoiFilter

data class GetNearRequest(
    var dataSet: String?,
    var appId: String? = null,
    var accessToken: String? = null,
    var maxDistance: Double = 0.0,
    var minDistance: Double = 0.0,
    var num: Int? = null,
    var latLng: LatLng? = null,
    var filter: List<PoiFilter>? = null
) {
}
