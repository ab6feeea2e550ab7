/*
 * Holds a key, op and value string triple. Each field defaults to null.
 */
package com.bytedance.ttgame.module.location.bridge.model

data class GMPoiFilter(

    var key: String? = null,

    var op: String? = null,

    var value: String? = null
)
