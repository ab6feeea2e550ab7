/*
 * Media asset kinds, with a lookup from integer codes.
 */
package com.bytedance.ttgame.module.screenrecord.api

enum class SimpleAssetType {
    GMReplayAssetTypeVideo,
    GMReplayAssetTypeAudio,
    GMReplayAssetTypeImage;

    companion object {
        /**
         * Maps 0 to video, 1 to audio and 2 to image. Any other value, such as -1 or 3, falls back
         * to video instead of throwing.
         */
        fun fromInt(index: Int): SimpleAssetType {
            when (index) {
                0 -> {
                    return GMReplayAssetTypeVideo
                }

                1 -> {
                    return GMReplayAssetTypeAudio
                }

                2 -> {
                    return GMReplayAssetTypeImage
                }

                else -> return GMReplayAssetTypeVideo
            }
        }
    }
}
