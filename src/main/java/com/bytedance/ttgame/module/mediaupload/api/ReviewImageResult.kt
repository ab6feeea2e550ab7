/*
 * Holds a review verdict that may be true, false or null.
 */
package com.bytedance.ttgame.module.mediaupload.api

data class ReviewImageResult(
        val reviewResult: Boolean?
)
