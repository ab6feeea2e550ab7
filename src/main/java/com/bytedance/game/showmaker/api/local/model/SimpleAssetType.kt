package com.bytedance.game.showmaker.api.local.model

/**
 * 媒体文件类型: what kind of media a file given to ILocalService.assetInfoForType is read as.
 */
enum class SimpleAssetType {
    /**
     * The order of the constants fixes their ordinals; reordering changes ordinal and compareTo.
     */
    GMReplayAssetTypeVideo,
    GMReplayAssetTypeAudio,
    GMReplayAssetTypeImage
}
