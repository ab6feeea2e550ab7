/*
 * Tracks battery percentage and charging state from the system's battery-changed broadcasts and
 * passes changes to one registered listener. Init posts the registration of the inner
 * BatteryInfoReceiver through a Handler. The receiver computes both values from each intent,
 * stores them in the outer fields, and notifies only for the field that changed. The getters
 * return the stored values, which are 0 and false before any change arrives. Destroy drops the
 * listener and unregisters the receiver, and AsyncInit and Update do nothing.
 */
package com.jn.deviceinfo.info;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class BatteryInfoPlugin implements DeviceInfo
{
    private int m_QuantityOfElectricity;
    private boolean m_IsChargingStatus;
    private BatteryInfoReceiver m_BatteryInfoReceiver = null;
    /**
     * Single listener slot: RegisterNotify replaces any earlier listener, and while it is null the
     * stored values still update without any callback.
     */
    private BatteryInfoListener m_BatteryInfoUnityListener = null;

    @Override
    public void AsyncInit()
    {

    }

    @Override
    public void Update()
    {

    }

    public int GetRemainingBattery()
    {
        return m_QuantityOfElectricity;
    }

    public boolean IsCharging()
    {
        return m_IsChargingStatus;
    }

    public void RegisterNotify(BatteryInfoListener listener)
    {
        m_BatteryInfoUnityListener = listener;
    }

    public void UnRegisterNotify()
    {
        m_BatteryInfoUnityListener = null;
    }

    public void Destroy()
    {
        UnRegisterNotify();
        try
        {
            if (m_BatteryInfoReceiver != null)
            {
                // unregisterReceiver throws when the receiver isn't registered; the catch below
                // logs that instead of letting it propagate.
                UnityPlayer.currentActivity.unregisterReceiver(m_BatteryInfoReceiver);
            }
            m_BatteryInfoReceiver = null;
        }
        catch (Throwable e)
        {
            Log.e("pimei@error", "BatteryInfoPlugin:UnregisterBatteryInfoReceiver: ", e);
        }
    }

    public void Init()
    {
        // register battery info listener
        try
        {
            // new Handler() binds to the calling thread's Looper and throws if that thread has
            // none, which the catch logs; the registration itself runs later on that thread.
            Handler handler = new Handler();
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    // The null check keeps repeated Init calls to one receiver once an earlier
                    // posted run has completed.
                    if (null == m_BatteryInfoReceiver)
                    {
                        m_BatteryInfoReceiver = new BatteryInfoReceiver();
                        UnityPlayer.currentActivity.registerReceiver(m_BatteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                        m_BatteryInfoReceiver.HasInited = true;
                    }
                }
            });
        }
        catch (Throwable e)
        {
            Log.e("pimei@error", "BatteryInfoPlugin:RegisterBatteryInfoListener: " + e);
        }
    }

    private int checkQuantityOfElectricity(Intent intent)
    {
        int remaining = -1;
        int level = intent.getIntExtra("level", -1);
        int scale = intent.getIntExtra("scale", -1);
        // Integer division truncates: level 3 of scale 4 gives 300 / 4 = 75. A scale of 0 throws
        // ArithmeticException, which onReceive's outer catch logs.
        remaining = level * 100 / scale;
        return remaining;
    }

    private boolean checkIsChargingStatus(Intent intent)
    {
        boolean isCharging = false;

        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery counts as charging; any other status, including a missing extra (-1),
        // gives false.
        if (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL)
        {
            isCharging = true;
        }
        return isCharging;
    }

    public class BatteryInfoReceiver extends BroadcastReceiver
    {
        public boolean HasInited = false;
        @Override
        public void onReceive(Context context, Intent intent)
        {
            try
            {
                int remaining = checkQuantityOfElectricity(intent);
                boolean isCharging = checkIsChargingStatus(intent);

                // While HasInited is false the outer test passes, but the inner checks still
                // notify only for a value that differs from the stored one. Example: stored 0 and
                // false, broadcast at 80% and not charging, so only
                // DetectRemainingBatteryChanged(80) fires.
                if (!HasInited || m_QuantityOfElectricity != remaining || m_IsChargingStatus != isCharging)
                {
                    try
                    {
                        if (m_QuantityOfElectricity != remaining)
                        {
                            m_QuantityOfElectricity = remaining;
                            if (m_BatteryInfoUnityListener != null)
                            {
                                m_BatteryInfoUnityListener.DetectRemainingBatteryChanged(m_QuantityOfElectricity);
                            }
                        }

                        if (m_IsChargingStatus != isCharging)
                        {
                            m_IsChargingStatus = isCharging;
                            if (m_BatteryInfoUnityListener != null)
                            {
                                m_BatteryInfoUnityListener.DetectChargingStatusChanged(m_IsChargingStatus);
                            }
                        }
                    }
                    catch (Throwable e)
                    {
                        Log.e("pimei@error", "onReceive: ", e);
                    }
                }
            }
            catch (Throwable e)
            {
                Log.e("pimei@error", "BatteryInfoPlugin:BatteryInfoReceiver:onReceive:" + e);
            }
        }
    }
}
