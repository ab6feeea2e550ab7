/*
 * Reports the active network's kind as an int code: 1 for Wi-Fi, 2 for mobile, -1 for no network
 * or any other type. CheckNetworkStatus queries ConnectivityManager directly.
 * RegisterNetworkStatusReceiver stores a listener and, through a Handler post, registers a
 * receiver for connectivity broadcasts. That receiver reruns CheckNetworkStatus, caches the result
 * in m_NetworkStatus and calls the listener when it changes. GetNetworkStatus returns that cache,
 * which is 0 until a broadcast arrives, and UnregisterNetworkStatusReceiver removes the receiver
 * and clears the listener.
 */
package com.jn.deviceinfo.info;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class NetWorkStatusQuery
{
    private int m_NetworkStatus;
    private NetworkStatusListener m_NetworkStatusListener = null;
    private NetworkStatusReceiver m_NetWorkStateReceiver = null;
    /**
     * Fetched lazily by whichever runs first, the posted registration or CheckNetworkStatus.
     */
    private ConnectivityManager m_ConnectivityManager = null;

    public void RegisterNetworkStatusReceiver(NetworkStatusListener listener)
    {
        try
        {
            // The listener is stored at once, but the receiver is registered only when the posted
            // Runnable runs on the calling thread's Looper; a thread without a Looper makes new
            // Handler() throw, which the catch logs.
            m_NetworkStatusListener = listener;
            Handler handler = new Handler();
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (m_ConnectivityManager == null)
                    {
                        m_ConnectivityManager = (ConnectivityManager)UnityPlayer.currentActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
                    }
                    m_NetWorkStateReceiver = new NetworkStatusReceiver();
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    UnityPlayer.currentActivity.registerReceiver(m_NetWorkStateReceiver, filter);
                }
            });
        }
        catch (Throwable e)
        {
            Log.e("pimei@NetworkStatus", "registerNetworkStatusReceiver: ", e);
        }
    }

    public void UnregisterNetworkStatusReceiver()
    {
        try
        {
            if (m_NetWorkStateReceiver != null)
            {
                UnityPlayer.currentActivity.unregisterReceiver(m_NetWorkStateReceiver);
            }
            // When unregisterReceiver throws, the catch jumps past these two lines, so both
            // references stay set.
            m_NetWorkStateReceiver = null;
            m_NetworkStatusListener = null;
        }
        catch (Throwable e)
        {
            Log.e("pimei@NetworkStatus", "unregisterNetworkStatusReceiver: ", e);
        }
    }

    public int GetNetworkStatus()
    {
        return m_NetworkStatus;
    }

    public int CheckNetworkStatus()
    {
        if (m_ConnectivityManager == null)
        {
            m_ConnectivityManager = (ConnectivityManager)UnityPlayer.currentActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        NetworkInfo info = m_ConnectivityManager.getActiveNetworkInfo();
        if (info == null)
        {
            return -1;
        }
        int type = info.getType();
        if (type == ConnectivityManager.TYPE_WIFI)
        {
            return 1;
        }
        else if (type == ConnectivityManager.TYPE_MOBILE)
        {
            return 2;
        }
        else
        {
            return -1;
        }
    }

    public class NetworkStatusReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            try
            {
                int status = CheckNetworkStatus();

                // CheckNetworkStatus never returns 0, so the first broadcast always differs from
                // the initial value and notifies.
                if (m_NetworkStatus != status)
                {
                    try
                    {
                        // The cache is stored before the callback, so it updates even if the
                        // listener call throws; the inner catch logs that.
                        m_NetworkStatus = status;
                        m_NetworkStatusListener.DetectNetworkStatusChanged(m_NetworkStatus);
                    }
                    catch (Throwable e)
                    {
                        Log.e("pimei@error", "onReceive: ", e);
                    }
                }
            }
            catch (Throwable e)
            {
                Log.e("pimei@error", "onAvailable: ", e);
            }
        }
    }
}
