/*
 * Holds one server tag: a name paired with an integer value.
 */
package com.bytedance.ttgame.module.main.bridge.model

/**
 * Both fields are nullable, so a tag may lack either part.
 */
data class GMServerTagModel(
    val tagName: String?,
    val tagValue: Int?
)
