/*
 * Result type for the hasPictureList callback; all fields but makerError default to false or
 * empty.
 */
package com.bytedance.game.showmaker.api.process.model

import com.bytedance.game.showmaker.api.core.model.MakerError

data class HasPictureListResult(
    var makerError: MakerError,
    var result: Boolean = false,
    var templateExtra: String = "",
    var pictureNameList: List<String> = arrayListOf()
)
