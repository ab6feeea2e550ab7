/*
 * Carries a data-set name, optional app id and token, and key list.
 */
package com.bytedance.ttgame.module.location.impl

data class DelDataRequest(
    var dataSet: String,
    var appId: String? = null,
    var accessToken: String? = null,
    var primaryKeys: List<String>
) {

}
