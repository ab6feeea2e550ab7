/*
 * Declares the RN module's API, most of it taking the game Activity: opening, hiding, closing and
 * listing RN windows, sending events to RN, querying activity notifications and config values,
 * opening market URLs, face verification, binding, Gecko sync and the RN debug flag. Results
 * arrive through listener interfaces, except for closeRNWindow, getOpenWindowList, getRNDebug and
 * the appOpenMarketUrl overloads, which return values. Overloads differ only in callback or extra
 * arguments: queryActivityNotifyById and ByType each take an IQueryNotifyListener or an
 * IConfigLoadListener, and appOpenMarketUrl adds inGameId and a listener, then customData.
 */
package com.bytedance.ttgame.module.rn.api

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.bytedance.ttgame.framework.module.spi.IModuleApi
import com.bytedance.ttgame.library.boot_manager_api.BootTaskMethodExclude
import com.bytedance.ttgame.module.rn.api.model.GmUploadInfo
import com.bytedance.ttgame.module.rn.api.model.RNWindow

/**
 * Being an IModuleApi, it is what Task fetches via
 * ModuleManager.getService(IRNService::class.java); Task calls onInit only when the result is an
 * RNService.
 */
interface IRNService : IModuleApi {

    /**
     * Takes just the Activity and returns nothing, so the caller gets no result back from this
     * call.
     */
    fun gameWarDidFinish(context: Activity)

    /**
     * Takes the same GmUploadInfo model as updateGameConfig but, unlike it, no listener.
     */
    fun gameHomeDidLoadWithRoleId(gameActivity: Activity, info: GmUploadInfo)

    /**
     * Like gameWarDidFinish, it has only the game Activity and no result.
     */
    fun notifyIconClickSceneDid(gameActivity: Activity)

    /**
     * 拷贝通用JS包
     */
    fun copyCommonBundle(context: Context)

    /**
    更新游戏配置
     */
    fun updateGameConfig(gameActivity: Activity, info: GmUploadInfo, configListener: IConfigListener);


    /**
     * 发起预绑定
     */
    fun invitationPreBind(gameActivity: Activity)


    /**
     * 根据id查询运营配置信息
     */
    fun queryActivityNotifyById(gameActivity: Activity, id: String, callback: IQueryNotifyListener)


    /**
     * 根据类型查询运营配置接口
     */
    fun queryActivityNotifyByType(gameActivity: Activity, type: String, callback: IQueryNotifyListener)



    /**
     * 显示RN窗口
     */
    fun showRNWindow(gameActivity: Activity, windowId: String, listener: IWindowOperationListener)


    /**
     * 获取所有打开的RN窗口
     */
    fun getOpenWindowList(): List<RNWindow>


    /**
     * 弹出所有打开的RN窗口
     */
    fun popAllWindow(activity: Activity)

    /**
     * 打开测试页面
     */
    fun showTestPage(activity: Activity)

    /**
     * 关闭RN窗口
     */
    fun closeRNWindow(gameActivity: Activity, windowId: String, listener: WindowListener): Boolean


    /**
     * 隐藏RN窗口
     */
    fun hideRNWindow(gameActivity: Activity, windowId: String,  listener: IWindowOperationListener)


    /**
     * 设置RN调试模式
     */
    fun setRNDebug(rnDebug: Boolean)


    /**
     * 获取RN调试模式状态
     */
    @BootTaskMethodExclude
    fun getRNDebug(): Boolean

    /**
     * 初始化js包
     */
    fun initBundlePackages(gameActivity: Activity)


    /**
     * 同步Gecko资源
     */
    fun syncGecko()



    /**
     * 根据类型获取场景数据
     */
    fun getSceneData(gameActivity: Activity, type: String, listener: ScenseDataListener)


    /**
     * 向RN发送事件
     */
    fun sendEventToRN(gameActivity: Activity, eventName: String, params: String, windowId: String)


    /**
     * 拉起人脸识别页面
     */
    fun openFaceVerify(gameActivity: Activity, type: String, listener: IActivityListener)

    /**
     * 通过id获取跳转URL
     */
    fun fetchActivityUrlById(id: String, markets: IMarketListener)


    /**
     * 打开商城URL
     */
    fun appOpenMarketUrl(gameActivity: Activity, url: String): Boolean


    /**
     * 打开商城URL
     */
    fun appOpenMarketUrl(gameActivity: Activity, url: String, inGameId: String, listener: IRNPageListener): Boolean

    /**
     * 打开商城URL
     */
    fun appOpenMarketUrl(gameActivity: Activity, url: String, inGameId: String, customData: Map<String, Any>, listener: IRNPageListener): Boolean

    /**
     * 拉起人脸检测
     */
    fun openFaceCheck(gameActivity: Activity, type: String, listener: IMarketListener)


    /**
     * 根据id查询配置信息
     */
    fun queryActivityNotifyById(gameActivity: Activity, id: String, callback: IConfigLoadListener)


    /**
     * 根据type查询配置信息
     */
    fun queryActivityNotifyByType(gameActivity: Activity, type: String, callback: IConfigLoadListener)


    /**
     * 获取所有的配置信息
     */
    fun queryActivityNotify(gameActivity: Activity, callback: IConfigLoadListener)

    /**
     * 根据key查询配置值
     */
    fun queryConfigValueByKey(gameActivity: Activity, url: String, callback: IConfigLoadListener)


    /**
     * 注册unity侧回调消息
     */
    fun registerRNUnityNotificationListener(listener : IUnityNotificationListener)


    /**
     * 发起绑定
     */
    fun startBind(gameActivity: Activity, listener : IRNPageListener)


    /**
     * 打开页面
     */
    fun openPage(context: Activity, bundle: Bundle);

}
