/*
 * Holds a coordinate; the constructor takes longitude before latitude.
 */
package com.bytedance.ttgame.module.location.impl

data class LatLng(
    var longitude: Double,
    var latitude: Double
) {
}
