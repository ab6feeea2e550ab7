/*
 * Samples this process's memory statistics through ActivityManager and caches them as strings for
 * the getters. AsyncInit must run before Update, since it stores the process id and fetches the
 * ActivityManager that Update calls. Update reads four summary statistics and writes all four
 * cached strings in one block under m_Lock. Each getter takes the same lock, so it sees the latest
 * written value from any thread. Below API level 23, Update does nothing and the getters keep
 * returning "0".
 */
package com.jn.deviceinfo.info;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;

import com.unity3d.player.UnityPlayer;

public class MemoryUsage implements DeviceInfo
{
    private ActivityManager m_ActivityManager;
    /**
     * getProcessMemoryInfo takes an array of pids, so this process's pid sits in a one-element
     * array and Update reads entry 0 of the result.
     */
    private int[] m_PId = new int[1];
    final String Total_PSS = "summary.total-pss";
    final String Private_Other = "summary.private-other";
    final String Java_Heap = "summary.java-heap";
    final String Native_Heap = "summary.native-heap";
    private String m_TotalPss = "0";
    private String m_PrivateOther = "0";
    private String m_JavaHeap ="0";
    private String m_NativeHeap= "0";

    private Object m_Lock = new Object();

    @Override
    public void AsyncInit()
    {
        m_PId[0] = android.os.Process.myPid();
        if (m_ActivityManager == null)
        {
            m_ActivityManager = (ActivityManager)(UnityPlayer.currentActivity.getSystemService(Context.ACTIVITY_SERVICE));
        }
    }

    public String getRunningMemory()
    {
        synchronized (m_Lock)
        {
            return m_TotalPss;
        }
    }

    public String getUnknownPSSMemory()
    {
        synchronized (m_Lock)
        {
            return m_PrivateOther;
        }
    }

    public String getJavaHeapMemory()
    {
        synchronized (m_Lock)
        {
            return m_JavaHeap;
        }
    }

    public String getNativeHeapMemory()
    {
        synchronized (m_Lock)
        {
            return m_NativeHeap;
        }
    }

    @Override
    public void Update()
    {
        // getMemoryStat exists only from API level 23, so older devices skip sampling entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            Debug.MemoryInfo[] memoryInfoArray = m_ActivityManager.getProcessMemoryInfo(m_PId);
            if (memoryInfoArray != null && memoryInfoArray.length > 0)
            {
                Debug.MemoryInfo memoryInfo = memoryInfoArray[0];
                String totalPss = memoryInfo.getMemoryStat(Total_PSS);
                String unknownPSS = memoryInfo.getMemoryStat(Private_Other);
                String JavaHeap = memoryInfo.getMemoryStat(Java_Heap);
                String NativeHeap = memoryInfo.getMemoryStat(Native_Heap);
                synchronized (m_Lock)
                {
                    m_TotalPss = totalPss;
                    m_PrivateOther = unknownPSS;
                    m_JavaHeap = JavaHeap;
                    m_NativeHeap = NativeHeap;
                }
            }
        }
    }
}
