/*
 * Declares the module API for a React Native engine. It covers debug and bundle settings, bundle
 * downloads and update checks, RN windows, two-way messaging with the game, HTTP requests and
 * prefetching, and Douyin linking and sharing. Most operations return Unit and report through
 * listener or callback parameters. A few give Boolean or nullable String results directly.
 */
package com.bytedance.ttgame.module.rn.api

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.bytedance.ttgame.framework.module.spi.IModuleApi
import com.bytedance.ttgame.library.boot_manager_api.BootTaskMethodExclude
import com.bytedance.ttgame.module.rn.api.model.BundleVersionCallback
import com.bytedance.ttgame.module.rn.api.model.CommonHttpRequestListener
import com.bytedance.ttgame.module.rn.api.model.GeckoBundleManager
import com.bytedance.ttgame.module.rn.api.model.RNWindow
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeListener

interface IRNEngineService : IModuleApi {

    fun setFreshMode(freshMode: Boolean)

    /**
     * Paired with getRNDebug, in the same way that setBundleMode is paired with getBundleMode.
     */
    fun setRNDebug(rnDebug: Boolean)

    @BootTaskMethodExclude
    fun getRNDebug(): Boolean

    fun setPrelodPackage(packages: ArrayList<String>)

    fun setCommonPackage(packageName: String)

    fun copyCommonBundle(context: Context)

    fun setResizeMode(isEnable: Boolean)

    /**
     * Elements are typed as Any, so callers must cast each entry to the package type they expect.
     */
    fun getReactPackages(): ArrayList<Any>

    fun sendEventToRN(activity: Activity, funcName: String, jsonString: String, windowId: String)

    fun appOpenMarketUrl(activity: Activity, url: String): Boolean

    /**
     * Overload of the two-argument form that also passes a game id, game data and a page listener.
     */
    fun appOpenMarketUrl(activity: Activity, url: String, gameId: String, gameData: Map<String, Any>, listener: IRNPageListener): Boolean

    /**
     * Takes a nullable listener, unlike the show and hide window methods, whose listener is
     * required.
     */
    fun closeRNWindow(activity: Activity, windowId: String, listener: WindowListener?): Boolean


    fun getAllBundleVersions(): String?

    fun showTestPage(activity: Activity)

    fun downloadGeckoPackage(list: MutableList<String>)

    fun openPage(activity: Activity, bundle: Bundle)

    fun checkupdate(name: String, ignorenull: Boolean, atOnce: Boolean)

    fun initBundlePackages(activity: Activity?)

    fun jsFileExits(jsName: String): Boolean

    fun getStoreRegionDevice(context: Context): String?

    fun getStoreRegionUser(): String?

    fun setDeviceLevel(level: String?)

    fun isEmulator(): Int

    fun addGeckoBundleManager(name: String, manager: GeckoBundleManager)

    fun showRNWindow(activity: Activity, id: String, listener: IWindowOperationListener)

    fun hideRNWindow(activity: Activity, id: String, listener: IWindowOperationListener)

    fun setBundleMode(mode: Int)

    fun getBundleMode(): Int

    fun updateLocalBundleVersion(resultCallback: BundleVersionCallback)

    fun popAllWindow(activity: Activity)

    fun bundlePrePath(): String?

    @BootTaskMethodExclude
    fun registerRNAPI(commonBridgeInterface: ICommonBridgeInterface?)

    /**
     * Both registerRNAPI overloads take nullable parameters, so a call with a bare null literal is
     * ambiguous and needs a typed value or a cast.
     */
    fun registerRNAPI(commonBridgeListener: ICommonBridgeListener?)

    fun registerRNUnityNotificationListener(listener : IUnityNotificationListener?)

    fun getOpenWindowList(): List<RNWindow>?

    fun sendMessageToGame(type: String, params: MutableMap<String, Any>, jsonStr: String)

    fun startSync()

    fun startByteSync()

    fun preFetchImage(tag: Int, url: String)

    fun preFetchData(tag: Int, url: String)

    /**
     * Parameters and headers may be null maps and may hold null keys or values. The method returns
     * nothing, so any response must come through the optional listener.
     */
    fun sendRequest(
        url: String,
        requestType: String,
        paramsMap: Map<String?, String?>?,
        headerMap: Map<String?, String?>?,
        bodyData: String?,
        serializeType: Int,
        listener: CommonHttpRequestListener?
    )

    fun setIRNCommonInterface(commonInterface : IRNCommonInterface)

    /**
     * The Douyin methods report results through callbacks rather than return values. Sharing,
     * cards and scope authorization also need an Activity.
     */
    fun queryDouYinLinkInfo(callback: LinkDouYinAuthCallback)

    fun shareDouYinContent(activity: Activity, content: HashMap<String, Any>, callback: ShareDouYinCallback)

    fun showDouYinCard(activity: Activity, map: HashMap<*, *>, callback: ShowDouyinCardCallback)

    fun authDouYinScope(activity: Activity, scope: Array<String>, callback: LinkDouYinAuthCallback)

    fun isRNSupported():Boolean
}
