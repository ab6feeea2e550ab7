package com.bytedance.ttgame.module.screenrecord.api.cloudrecord

import com.bytedance.ttgame.framework.module.spi.IModuleApi
import com.bytedance.ttgame.module.screenrecord.api.IIndieCloudService

/**
 * 云录屏服务。
 */

interface ICloudRecordService : IModuleApi , IIndieCloudService{

    /**
     * 初始化，传入角色id与游戏服id
     */
    fun init(roleId: String, serverId: Int);

    /**
     * Pauses the cloud recording.
     *
     * @return true if success.
     */
    fun pause(): Boolean;

    /**
     * Resumes the cloud recording after pause().
     *
     * @return true if success.
     */
    fun resume(): Boolean;

    /**
     * 生成一个高光任务。
     *
     * @param [config] 配置参数
     * @return 高光任务的唯一ID，用来获取高光视频。
     */
    fun generateHighlightTask(config: GMReplayHighLightCloudConfig): String;

    /**
     * 开始一个高光任务。
     * @param [taskId] 高光任务的唯一id
     * @param [progressCallback] 进度回调
     * @param [resultCallback] 结果回调
     */
    fun startHighlightTask(taskId: String, progressCallback: ICloudProgressable, resultCallback: CloudVideoResultCallback);

    /** 获取上次未完成的高光视频
     * @param [progressCallback] 进度回调
     * @param [callback] 录制结果回调
     *
     * @return 未完成的高光任务的ID
     */
    fun fetchCloudPendingHighlightVideos(progressCallback: ICloudProgressable, callback: CloudVideoResultCallback): List<String>

    /**
     * 判断当前的任务是否有云录屏数据
     * @param [taskId]  生成的task唯一id
     * @param listener
     */
    fun existHighlightCloudVideo(taskId: String, listener: HighlightCloudVideoExistListener)


    /**
     * 通过alias_id直接查询分发url
     * @param [aliasIds]
     * @param [callback]
     */
    fun fetchCloudRecordWithAliasIds(aliasIds: List<String>, callback: CloudVideoResultCallback)

    /**
     * 批量通过alias_id删除云录屏数据
     * @param [aliasIds]
     * @param [callback]
     */
    fun deleteCloudRecordWithAliasIds(aliasIds: List<String>, callback: DeleteCloudVideoCallback)

    /**
     *  查询battle高光对局状态
     *  @param [battleIdList] - list<string>
     *  @param [callback]
     */
    fun queryBattleHighlightStatus(battleIdList: List<String>, callback: CloudBattleHighlightStatusCallback)
}
