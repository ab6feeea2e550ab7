/*
 * Declares the local media service: material download, update checks, cache handling, highlight
 * cover generation, template video synthesis, light editing with task cancellation, and asset info
 * lookup. Most operations report back through a MakerResultCallback or MakerProcessCallback
 * instead of returning a value. syncGenerateTemplateVideo is the exception: it blocks, reports
 * progress through IMakerProgress and returns its GenerateVideoResult directly. The model classes
 * beside it carry the inputs and outputs.
 */
package com.bytedance.game.showmaker.api.local

import android.content.Context

import com.bytedance.game.showmaker.api.core.model.IMakerProgress
import com.bytedance.game.showmaker.api.core.model.MakerError
import com.bytedance.game.showmaker.api.core.model.MakerProcessCallback
import com.bytedance.game.showmaker.api.core.model.MakerResult
import com.bytedance.game.showmaker.api.core.model.MakerResultCallback
import com.bytedance.game.showmaker.api.local.model.GenerateCoverParam
import com.bytedance.game.showmaker.api.local.model.GenerateCoverResult
import com.bytedance.game.showmaker.api.local.model.GenerateVideoParam
import com.bytedance.game.showmaker.api.local.model.GenerateVideoResult
import com.bytedance.game.showmaker.api.local.model.NeedUpdateResult
import com.bytedance.game.showmaker.api.local.model.SimpleAssetInfo
import com.bytedance.game.showmaker.api.local.model.SimpleAssetType
import com.bytedance.game.showmaker.api.local.model.light.LightProcessInfo

/**
 * 本地
 */
interface ILocalService {

    /**
     * This is the only method that takes an Android Context. It returns nothing, so this signature
     * gives no way to report a setup failure.
     */
    fun init(context: Context)

    /**
     * 素材下载
     */
    fun downloadMaterial(callback: MakerProcessCallback<MakerError>)

    /**
     * 请求是否需要更新（获取版本信息与本地差异化版本是否需要升级）
     */
    fun requestNeedUpdate(callback: MakerResultCallback<NeedUpdateResult>)

    /**
     * 计算缓存大小
     */
    fun calculateCacheSize(callback: MakerResultCallback<Long>)

    /**
     * 清理缓存
     */
    fun clearCache()

    /**
     * 本地视频生成亮点封面
     */
    fun generateHighLightCover(
        param: GenerateCoverParam,
        callback: MakerResultCallback<GenerateCoverResult>
    )

    /**
     * 本地视频合成模板视频（阻塞）
     */
    fun syncGenerateTemplateVideo(
        param: GenerateVideoParam,
        progressCallback: IMakerProgress
    ): GenerateVideoResult

    /**
     * Turns the same LightProcessInfo that lightProcess accepts into a String. It does this
     * synchronously and takes no callback, so no light edit has to be started to get it.
     */
    fun generatePreviewToken(lightProcessInfo: LightProcessInfo): String

    /**
     * 轻量编辑
     */
    fun lightProcess(
        lightProcessInfo: LightProcessInfo,
        callback: MakerProcessCallback<MakerResult<String>>
    ): String

    /**
     * 取消对应taskId的任务
     */
    fun cancelTask(taskId: String): Boolean

    /**
     * 返回云上编辑sdk版本
     */
    fun sdkEditVersion(): Int

    /**
     * The result is nullable, so callers must handle the case where no info comes back for the
     * given type and file path.
     */
    fun assetInfoForType(type: SimpleAssetType, filePath: String): SimpleAssetInfo?
}
