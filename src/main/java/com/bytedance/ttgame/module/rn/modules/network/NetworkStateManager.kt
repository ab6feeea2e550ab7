/*
 * Reports whether the device is on Wi-Fi (1), a listed mobile network (2) or neither (-1), and
 * manages one connectivity broadcast receiver that is handed a change listener. The receiver lives
 * in a single field, so a new listener takes effect only after tryCancelListenNetworkState. Below
 * API 23 the state comes from per-type lookups, and from API 23 on from walking all networks;
 * mobile links on both paths end in the subtype table.
 */
package com.bytedance.ttgame.module.rn.modules.network

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager

object NetworkStateManager {

    /**
     * Non-null exactly while a receiver registered by this object is in place.
     */
    private var networkStateReceiver: NetworkStateReceiver? = null

    private val TYPE_WIFI = 1
    private val TYPE_MOBILE = 2
    private val TYPE_UNKNOWN = -1


    /**
     * 监听网络变化
     */
    @JvmStatic
    fun tryListenNetworkState(context: Context, listener: NetworkStateChangeListener?) {
        // A second call while registered is ignored, including its listener, so the first listener
        // stays attached.
        if (networkStateReceiver == null) {
            networkStateReceiver = NetworkStateReceiver(listener)
            val filter = IntentFilter()
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            context.registerReceiver(networkStateReceiver, filter)
        }
    }

    /**
     * 取消监听
     */
    @JvmStatic
    fun tryCancelListenNetworkState(context: Context) {
        // Unregisters with the context passed here and clears the field, so a later
        // tryListenNetworkState registers again; with nothing registered it does nothing.
        if (networkStateReceiver != null) {
            context.unregisterReceiver(networkStateReceiver)
            networkStateReceiver = null
        }
    }

    /**
     * 主动获取网络状态
     */
    @JvmStatic
    fun getNetworkState(context: Context): Int {
        return getCurrentNetState(context)
    }


    private fun getCurrentNetState(context: Context): Int {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            checkState23Low(context)
        } else {
            checkState23orHigh(context)
        }
    }


    private fun checkState23Low(context: Context): Int {
        val connectivityManager = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)
        // A missing ConnectivityManager or Wi-Fi info falls through to -1.
        val wifiNetworkInfo = connectivityManager?.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        val networkTypeUnknown = -1
        return if (wifiNetworkInfo!=null) {
            // Connected Wi-Fi wins; otherwise mobile is looked up when the mobile network info
            // reports connected.
            if (wifiNetworkInfo.isConnected) {
                TYPE_WIFI
            } else if (connectivityManager?.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)?.isConnected == true) {
                // The mobile info is fetched a second time for its subtype; if that lookup gives
                // null, the result is -1.
                connectivityManager?.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)?.subtype?.let { getTypeBySubtype(it) } ?: networkTypeUnknown
            } else {
                networkTypeUnknown
            }
        } else {
            networkTypeUnknown
        }
    }

    private fun checkState23orHigh(context: Context): Int {
        val networkTypeUnknown = -1
        var networkType = networkTypeUnknown
        // Unlike the legacy path this is a hard cast, so a null or non-ConnectivityManager service
        // throws.
        val connectivityManager = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)

        val allNetworks = connectivityManager.allNetworks
        for (tempNetwork in allNetworks) {
            val tempNetInfo = connectivityManager.getNetworkInfo(tempNetwork)
            if (tempNetInfo!=null) {
                // Because && binds before ||, a mobile entry must be connected but a Wi-Fi entry
                // matches whatever its connected state; Wi-Fi ends the loop with 1, while each
                // matching mobile entry overwrites the previous result.
                if (tempNetInfo.isConnected && tempNetInfo.type == ConnectivityManager.TYPE_MOBILE || tempNetInfo.type == ConnectivityManager.TYPE_WIFI) {
                    if (tempNetInfo.type==ConnectivityManager.TYPE_WIFI) {
                        networkType = TYPE_WIFI
                        break
                    }else{
                        networkType = getTypeBySubtype(tempNetInfo.subtype)
                    }
                }
            }
        }
        // Stays -1 when allNetworks is empty or nothing matched.
        return networkType
    }

    /**
     * 根据网络子类型获取网络类型
     */
    private fun getTypeBySubtype(subtype: Int): Int {
        // Every listed cellular subtype maps to 2 and anything else to -1; for example
        // NETWORK_TYPE_LTE gives 2, while NETWORK_TYPE_UNKNOWN, not being listed, gives -1.
        return when (subtype) {
            TelephonyManager.NETWORK_TYPE_1xRTT -> TYPE_MOBILE
            TelephonyManager.NETWORK_TYPE_CDMA -> TYPE_MOBILE
            TelephonyManager.NETWORK_TYPE_EDGE -> TYPE_MOBILE
            TelephonyManager.NETWORK_TYPE_EVDO_0 -> TYPE_MOBILE
            TelephonyManager.NETWORK_TYPE_EVDO_A -> TYPE_MOBILE
            TelephonyManager.NETWORK_TYPE_GPRS -> TYPE_MOBILE
            TelephonyManager.NETWORK_TYPE_HSDPA -> TYPE_MOBILE
            TelephonyManager.NETWORK_TYPE_HSPA -> TYPE_MOBILE
            TelephonyManager.NETWORK_TYPE_HSUPA -> TYPE_MOBILE
            TelephonyManager.NETWORK_TYPE_UMTS -> TYPE_MOBILE
            TelephonyManager.NETWORK_TYPE_EHRPD -> TYPE_MOBILE
            TelephonyManager.NETWORK_TYPE_EVDO_B -> TYPE_MOBILE
            TelephonyManager.NETWORK_TYPE_HSPAP -> TYPE_MOBILE
            TelephonyManager.NETWORK_TYPE_IDEN -> TYPE_MOBILE
            TelephonyManager.NETWORK_TYPE_LTE -> TYPE_MOBILE
            TelephonyManager.NETWORK_TYPE_GSM -> TYPE_MOBILE
            TelephonyManager.NETWORK_TYPE_TD_SCDMA -> TYPE_MOBILE
            TelephonyManager.NETWORK_TYPE_NR -> TYPE_MOBILE
            else -> -1
        }
    }

    interface NetworkStateChangeListener {
        fun change(state: Int)
    }

}
