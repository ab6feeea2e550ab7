/*
 * Supplies an SDK open id on demand; the result may be null.
 */
package com.bytedance.game.showmaker.api.core.model

interface IMakerSdkOpenIdListener {
    fun getSdkOpenId(): String?
}
