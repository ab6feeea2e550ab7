/*
 * Samples device temperature and memory on a background thread at adjustable intervals, and
 * exposes those readings plus battery and network state. Init builds the temperature, memory and
 * battery helpers and starts the polling thread. That thread first runs each helper's AsyncInit,
 * then wakes every 100 ms to update whichever readings are due. The getters, interval setters and
 * battery calls use objects created in Init, so Init must come first; the network query is instead
 * created on the first RegisterNetworkNotify. Destroy or SetRunning(false) clears the shared
 * volatile flag that ends the loop.
 */
package com.jn.deviceinfo;

import android.util.Log;

import com.jn.deviceinfo.info.BatteryInfoListener;
import com.jn.deviceinfo.info.BatteryInfoPlugin;
import com.jn.deviceinfo.info.MemoryUsage;
import com.jn.deviceinfo.info.NetWorkStatusQuery;
import com.jn.deviceinfo.info.NetworkStatusListener;
import com.jn.deviceinfo.info.TemperatureStatus;

import java.util.concurrent.atomic.AtomicLong;

public class DeviceInfoPlugin {

    /**
     * Base tick in milliseconds: the loop sleeps this long each pass, and the default intervals
     * are multiples of it.
     */
    public final int BaseInternal = 100;

    /**
     * Both start at 0, so the first pass samples at once; they are read and written only by the
     * polling thread.
     */
    long m_LastTemperatureSampleMs = 0;
    long m_LastMemoryUsageSampleMs = 0;

    TemperatureStatus temperatureStatus;
    MemoryUsage memoryUsage;
    BatteryInfoPlugin batteryInfo;

    NetWorkStatusQuery networkQuery;

    /**
     * Intervals in milliseconds, held atomically so setters on other threads take effect on the
     * next tick.
     */
    AtomicLong temperatureInternal;
    AtomicLong memoryUsageInternal;

    volatile boolean m_KeepRunning;
    private boolean m_Init;

    public DeviceInfoPlugin(){
        m_KeepRunning = true;
        m_Init = false;
    }

    public void Init(){
        if( m_Init )
            return;
        m_Init = true;
        // Default intervals: 100 * 50 = 5000 ms for temperature and 100 * 100 = 10000 ms for
        // memory.
        temperatureInternal = new AtomicLong( BaseInternal * 50 );
        memoryUsageInternal = new AtomicLong( BaseInternal *  100 );

        temperatureStatus = new TemperatureStatus();
        memoryUsage = new MemoryUsage();
        batteryInfo = new BatteryInfoPlugin();
        batteryInfo.Init();

        new Thread( new DevicePolling(), "device info polling").start();
    }

    public void Destroy(){
       if( batteryInfo != null ){
           batteryInfo.Destroy();
       }

       if( networkQuery != null ){
           networkQuery.UnregisterNetworkStatusReceiver();
       }

       // The loop notices the cleared flag only after its current sleep, so it stops within about
       // 100 ms.
       m_KeepRunning = false;
    }

    /**
     * Once the loop has ended, passing true does not restart it, because Init will not start
     * another thread.
     */
    public void SetRunning( boolean keepRun ){
        m_KeepRunning = keepRun;
    }

    /**
     * The value is in milliseconds, and it is read on the next tick.
     */
    public void SetTemperatureInternal( int t ){
        temperatureInternal.set( t );
    }

    public void SetMemoryUsageInternal( int t ){
        memoryUsageInternal.set( t );
    }

    public float[] GetTemperatureStatus(){
        return temperatureStatus.GetTemperatureStatus();
    }

    public String getRunningMemory(){
        return memoryUsage.getRunningMemory();
    }

    public String getUnknownPSSMemory(){
        return memoryUsage.getUnknownPSSMemory();
    }

    public String getJavaHeapMemory(){
        return memoryUsage.getJavaHeapMemory();
    }

    public String getNativeHeapMemory(){
        return memoryUsage.getNativeHeapMemory();
    }

    public int GetRemainingBattery(){
        return batteryInfo.GetRemainingBattery();
    }

    public boolean IsCharging(){
        return batteryInfo.IsCharging();
    }

    public void RegisterBatteryNotify( BatteryInfoListener listener  ){
        batteryInfo.RegisterNotify( listener );
    }

    public void UnRegisterBatteryNotify( ){
        batteryInfo.UnRegisterNotify();
    }

    public void RegisterNetworkNotify( NetworkStatusListener listener ){
        if(networkQuery == null ){
            networkQuery = new NetWorkStatusQuery();
        }
        networkQuery.RegisterNetworkStatusReceiver( listener );
    }

    public void UnRegisterNetworkNotify(){
        if(networkQuery != null ){
            networkQuery.UnregisterNetworkStatusReceiver();
        }
    }

    /**
     * Returns 0 until RegisterNetworkNotify has created the query.
     */
    public int GetNetworkStatus(){
        if( networkQuery != null ){
            return networkQuery.GetNetworkStatus();
        }
        else return 0;
    }

    class DevicePolling implements Runnable{
        @Override
        public void run() {
            memoryUsage.AsyncInit();
            temperatureStatus.AsyncInit();
            batteryInfo.AsyncInit();
            while( m_KeepRunning ){
                try {
                    // Because checks happen only once per tick, an interval is effectively rounded
                    // up to the next 100 ms pass.
                    Thread.sleep( BaseInternal );
                    final long currentTimeMs = System.currentTimeMillis();
                    long temperatureInternalV = temperatureInternal.get();
                    if( currentTimeMs > ( m_LastTemperatureSampleMs + temperatureInternalV )  ) {
                        temperatureStatus.Update();
                        // Storing now, then comparing against that plus the interval, spaces
                        // samples about one interval apart. For example, with 5000 ms: a sample
                        // at t=0 stores 0, and the next sample comes once t passes 5000.
                        m_LastTemperatureSampleMs = currentTimeMs;
                    }

                    // The variable now holds the memory interval.
                    temperatureInternalV = memoryUsageInternal.get();
                    if( currentTimeMs > ( m_LastMemoryUsageSampleMs + temperatureInternalV )  ) {
                        memoryUsage.Update();
                        m_LastMemoryUsageSampleMs = currentTimeMs;
                    }

                } catch( InterruptedException e ){
                    // The interruption is only logged, and the loop goes on while the flag stays
                    // set.
                    Log.e("DeviceInfo", e.getMessage() );
                }
            }
        }

    }
}
