/*
 * Holds the Sticker, Bgm and Transition lists that Gson maps from the JSON keys stickers, bgm and
 * transition; any of the three may be null.
 */
package com.bytedance.ttgame.module.screenrecord.net

import com.bytedance.ttgame.module.screenrecord.Bgm
import com.bytedance.ttgame.module.screenrecord.Sticker
import com.bytedance.ttgame.module.screenrecord.Transition
import com.google.gson.annotations.SerializedName

data class ProcessInfo(
	@SerializedName("stickers")
	val stickerList: List<Sticker>?,
	@SerializedName("bgm")
	val bgmList: List<Bgm>?,
	@SerializedName("transition")
	val transitionList: List<Transition>?
)
