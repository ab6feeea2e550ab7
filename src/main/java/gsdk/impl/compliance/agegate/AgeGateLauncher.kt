/*
 * Starts the age gate inside a dynamic module container. open registers a new AgeGateBridge and
 * stores the activity, callback and window type in the bridge's companion. It then passes the
 * window type, retry flag, age and login id as launch parameters. openDynamicModule opens the
 * module under the same name the bridge returns from getName, or reports a degrade to the
 * listener. InternalListener logs each container event and forwards it unchanged.
 */
package gsdk.impl.compliance.agegate

import android.app.Activity
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateCallback
import com.bytedance.ttgame.module.dynamic.api.IDynamicListener
import com.bytedance.ttgame.module.dynamic.api.IDynamicService
import com.bytedance.ttgame.module.rn.api.IRNEngineService
import com.bytedance.ttgame.module.rn.api.model.UnityMessage
import timber.log.Timber

/**
 * 年龄门禁启动器
 * 该实现类为RN实现
 */
internal class AgeGateLauncher {
    companion object {

        /**
         * @param activity 宿主Activity
         * @param windowType 弹窗类型
         * @param callback 结果回调
         * @param age age 确定弹窗具体展示的年龄
         */
        internal fun open(
            activity: Activity?,
            windowType: AgeGateWindowType,
            callback: IAgeGateCallback?,
            listener: IDynamicListener?,
            age: Int = 0,
            hasRetryChance: Boolean = false
        ) {
            // 添加RN通信API和回调
            val engineService = ModuleManager.getService(IRNEngineService::class.java)
            // A fresh bridge is registered on each open. If the engine service is missing, this
            // step is skipped and the state is still stored.
            engineService?.registerRNAPI(AgeGateBridge())
            // The state must be stored before the module opens, because the bridge reads it when
            // the module calls back.
            AgeGateBridge.open(activity, callback, windowType)

            val param = mutableMapOf<String, Any>()
            param.put("ageGateRNWindowType", windowType.value)
            param.put("ageGateHasRetryChance", hasRetryChance)
            param.put("ageGateAge", age)
            // The !! throws if the config service is not registered. The age defaults to 0 and the
            // retry flag to false when callers omit them.
            param.put("login_id", ModuleManager.getService(IGameSdkConfigService::class.java)!!.loginId)
            openDynamicModule(activity, param, listener)
        }

        /**
         * 使用RN容器打开年龄门禁弹窗
         * @param activity 宿主Activity
         * @param param RN启动参数
         * @param listener RN容器相关回调
         */
        private fun openDynamicModule(
            activity: Activity?,
            param: Map<String, Any>,
            listener: IDynamicListener?
        ) {
            val dynamicService = ModuleManager.getService(IDynamicService::class.java)
            // Both missing-service and missing-activity cases degrade with a null map. The bridge
            // state set by open stays in place until a later result call clears it.
            if (dynamicService == null) {
                listener?.onDegrade(null)
                return
            }
            if (activity == null) {
                listener?.onDegrade(null)
                return
            }

            // The module name is the same string AgeGateBridge returns from getName.
            dynamicService.openModuleByName(
                activity,
                "dynamic_gsdk_compliance",
                param,
                InternalListener(listener)
            )
        }

    }

    /**
     * Wraps the caller's listener and logs each event under one tag before forwarding it. With a
     * null outer listener, only the logging happens.
     */
    private class InternalListener(private val outListener: IDynamicListener?) : IDynamicListener {

        override fun onWindowCreated(s: String) {
            Timber.tag("gsdk_compliance_agegate_rn").d("onWindowCreated:$s")
            outListener?.onWindowCreated(s)
        }

        override fun onPageCreated() {
            Timber.tag("gsdk_compliance_agegate_rn").d("onPageCreated")
            outListener?.onPageCreated()
        }

        override fun onFailed(s: String) {
            Timber.tag("gsdk_compliance_agegate_rn").d("onFailed:$s")
            outListener?.onFailed(s)
        }

        override fun onDegrade(hashMap: HashMap<String, Any>?) {
            Timber.tag("gsdk_compliance_agegate_rn").d("onFailed:${hashMap?.entries}")
            outListener?.onDegrade(hashMap)
        }

        override fun onError(exception: GSDKError) {
            Timber.tag("gsdk_compliance_agegate_rn").d("onError:$exception")
            outListener?.onError(exception)
        }

        override fun onMessage(model: UnityMessage) {
            Timber.tag("gsdk_compliance_agegate_rn").d("onMessage:${model.message}")
            outListener?.onMessage(model)
        }
    }

}
