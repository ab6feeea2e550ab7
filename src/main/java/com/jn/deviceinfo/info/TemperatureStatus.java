/*
 * Estimates CPU and GPU temperatures from the kernel's thermal zone files under /sys. AsyncInit
 * runs discovery once. InitThermalInfo reads each zone's type and records cpu and gpu zones with a
 * divisor chosen from their current reading. If it finds a tsens_tz_sensor zone, it hands over to
 * InitThermalInfoFromQualComm, which matches zones against sensor names listed in the msm_thermal
 * sensor_info file. Update then reads up to two recorded files per kind, averages the scaled
 * readings and stores them in m_Ret as [cpu, gpu] under m_Lock.
 */
package com.jn.deviceinfo.info;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class TemperatureStatus implements DeviceInfo
{
    private boolean m_HasInited = false;
    /**
     * Maps a zone's temp file path to the divisor applied to its raw reading; filled only during
     * discovery and read by Update, with m_GpuPath2Scale doing the same for GPU zones.
     */
    private HashMap<String, Integer> m_CpuPath2Scale = new HashMap<String, Integer>();
    private HashMap<String, Integer> m_GpuPath2Scale = new HashMap<String, Integer>();
    /**
     * GetTemperatureStatus returns this same array object on every call and Update overwrites it
     * in place, so a caller holding it sees later values change.
     */
    private float[] m_Ret = new float[2];
    /**
     * Scratch state for Update, reset at the start of each call.
     */
    private BufferedReader m_Br = null;
    float m_CpuTemp = 0;
    int m_CpuTempCount = 0;
    float m_GpuTemp = 0;
    int m_GpuTempCount = 0;
    String m_Line = null;

    private Object m_Lock = new Object();

    @Override
    public void AsyncInit()
    {
        // Discovery runs only on the first call; later calls leave the recorded maps as they are.
        if (!m_HasInited)
        {
            InitThermalInfo();
            m_HasInited = true;
        }
    }

    public float[] GetTemperatureStatus()
    {
        // Before discovery has finished, callers get null rather than the zero-filled array.
        if (!m_HasInited)
        {
            return null;
        }
        else
        {
            synchronized (m_Lock)
            {
                return m_Ret;
            }
        }
    }

    void InitThermalInfo()
    {
        BufferedReader br = null;
        try
        {
            // Only entries named thermal_zone followed by digits pass the filter; listFiles
            // returns null if the directory can't be read, which ends discovery with empty maps.
            File[] files = new File("/sys/devices/virtual/thermal/").listFiles(new FileFilter()
            {
                @Override
                public boolean accept(File file)
                {
                    return Pattern.matches("thermal_zone[0-9]+", file.getName());
                }
            });

            if (files == null)
            {
                return;
            }

            // The loop index, not the listed names, picks each zone: with 5 matching entries it
            // opens thermal_zone0 through thermal_zone4.
            for (int i = 0; i < files.length; i++)
            {
                try
                {
                    // get type info.
                    br = new BufferedReader(new FileReader("/sys/devices/virtual/thermal/thermal_zone" + i + "/type"));
                    String line = br.readLine();
                    if (line == null)
                    {
                        // An empty type file skips the zone, and a file that fails to open or
                        // parse is skipped by the empty catch below.
                        continue;
                    }
                    else if (line.contains("tsens_tz_sensor"))
                    {
                        // The sensor_info based discovery replaces this loop for the remaining
                        // zones; entries recorded in earlier iterations stay in the maps.
                        InitThermalInfoFromQualComm();
                        break;
                    }
                    else if (line.contains("cpu") || line.contains("gpu"))
                    {
                        br = new BufferedReader(new FileReader("/sys/devices/virtual/thermal/thermal_zone" + i + "/temp"));
                        String tempText = br.readLine();
                        if (tempText != null)
                        {
                            long rawTemp = Long.parseLong(tempText);
                            // cpu is tested first, so a type containing both cpu and gpu is filed
                            // as CPU.
                            if (line.contains("cpu"))
                            {
                                // The divisor follows the current reading: 45000 is over 1000, so
                                // it gets divisor 1000 and Update reports 45; 45 gets divisor 1; a
                                // reading of 1 or less records nothing.
                                if (rawTemp > 1000)
                                {
                                    m_CpuPath2Scale.put("/sys/devices/virtual/thermal/thermal_zone" + i + "/temp", 1000);
                                }
                                else if (rawTemp > 1)
                                {
                                    m_CpuPath2Scale.put("/sys/devices/virtual/thermal/thermal_zone" + i + "/temp", 1);
                                }
                            }
                            else if (line.contains("gpu"))
                            {
                                if (rawTemp > 1000)
                                {
                                    m_GpuPath2Scale.put("/sys/devices/virtual/thermal/thermal_zone" + i + "/temp", 1000);
                                }
                                else if (rawTemp > 1)
                                {
                                    m_GpuPath2Scale.put("/sys/devices/virtual/thermal/thermal_zone" + i + "/temp", 1);
                                }
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                }
            }
        }
        catch (Exception e)
        {
        }
        finally
        {
            if (br != null)
            {
                try
                {
                    br.close();
                }
                catch (Exception e)
                {

                }
            }
        }
    }

    void InitThermalInfoFromQualComm()
    {
        // Slot 0 reads sensor_info and then each zone's type file, slot 1 each zone's temp file;
        // the finally block closes both slots.
        BufferedReader[] brs = new BufferedReader[2];
        List<String> cpuSensorInfoFile = new ArrayList<String>();
        List<String> gpuSensorInfoFile = new ArrayList<String>();
        // These stay 1 when no token matches; otherwise each matching token overwrites them, so
        // the last CPU token's scale applies to every CPU zone, and likewise for GPU.
        int cpuScale = 1;
        int gpuScale = 1;
        try
        {
            // parse sensor_info file.
            File file = new File("/sys/module/msm_thermal/sensor_info");
            brs[0] = new BufferedReader(new FileReader(file));
            String line = brs[0].readLine();
            while (line != null)
            {
                String[] temp1s = line.split(" ");
                for (int i = 0; i < temp1s.length; i++)
                {
                    // A token such as tsens:tsens_tz_sensor7:cpu1:10 splits on colons into tsens,
                    // tsens_tz_sensor7, cpu1 and 10; part 1 is the sensor name later matched
                    // against zone type lines, and part 3 is the divisor.
                    if (Pattern.matches("tsens:tsens_tz_sensor[0-9]+:.*cpu.*:[0-9]+", temp1s[i]) == true)
                    {
                        String[] temp2s = temp1s[i].split(":");
                        cpuSensorInfoFile.add(temp2s[1]);
                        cpuScale = Integer.parseInt(temp2s[3]);
                    }
                    else if (Pattern.matches("tsens:tsens_tz_sensor[0-9]+:.*gpu.*:[0-9]+", temp1s[i]) == true)
                    {
                        String[] temp2s = temp1s[i].split(":");
                        gpuSensorInfoFile.add(temp2s[1]);
                        gpuScale = Integer.parseInt(temp2s[3]);
                    }
                }
                line = brs[0].readLine();
            }

            File[] files = new File("/sys/devices/virtual/thermal/").listFiles(new FileFilter()
            {
                @Override
                public boolean accept(File file)
                {
                    return Pattern.matches("thermal_zone[0-9]+", file.getName());
                }
            });

            if (files == null)
            {
                return;
            }

            for (int i = 0; i < files.length; i++)
            {
                // get type info.
                try
                {
                    brs[0] = new BufferedReader(new FileReader("/sys/devices/virtual/thermal/thermal_zone" + i + "/type"));
                }
                catch (Exception e)
                {
                    continue;
                }
                try
                {
                    line = brs[0].readLine();
                    if (line == null)
                    {
                        continue;
                    }
                    else if (cpuSensorInfoFile.contains(line) || gpuSensorInfoFile.contains(line))
                    {
                        try
                        {
                            brs[1] = new BufferedReader(new FileReader("/sys/devices/virtual/thermal/thermal_zone" + i + "/temp"));
                        }
                        catch (Exception e)
                        {
                            continue;
                        }
                        String tempText = brs[1].readLine();
                        // The temp file only has to yield a line; its value isn't parsed here.
                        if (tempText != null)
                        {
                            if (cpuSensorInfoFile.contains(line))
                            {
                                m_CpuPath2Scale.put("/sys/devices/virtual/thermal/thermal_zone" + i + "/temp", cpuScale);
                            }
                            else if (gpuSensorInfoFile.contains(line))
                            {
                                m_GpuPath2Scale.put("/sys/devices/virtual/thermal/thermal_zone" + i + "/temp", gpuScale);
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                }
            }
        }
        catch (Exception e)
        {
        }
        finally
        {
            for (int i = 0; i < brs.length; i++)
            {
                if (null != brs[i])
                {
                    try
                    {
                        brs[i].close();
                    }
                    catch (Exception e)
                    {
                    }
                }
            }
        }
    }

    @Override
    public void Update()
    {
        // [0]:cpu [1]:gpu
        m_Br = null;
        m_Line = null;
        m_CpuTemp = 0;
        m_CpuTempCount = 0;
        m_GpuTemp = 0;
        m_GpuTempCount = 0;
        try
        {
            // HashMap iteration order is unspecified, so with more than two recorded zones, which
            // two feed the average doesn't follow zone numbering.
            Iterator<Map.Entry<String, Integer>> iterator = m_CpuPath2Scale.entrySet().iterator();
            while (iterator.hasNext())
            {
                Map.Entry<String, Integer> entry = iterator.next();
                m_Br = new BufferedReader(new FileReader(entry.getKey()));
                m_Line = m_Br.readLine();
                // Each file is closed as soon as its line is read, and m_Br is cleared so the
                // finally block won't close it again.
                m_Br.close();
                m_Br = null;
                if (m_Line != null)
                {
                    long temp = Long.parseLong(m_Line);
                    m_CpuTempCount++;
                    // temp / scale is long division, so 45678 / 1000 adds 45, not 45.678, to the
                    // float sum.
                    m_CpuTemp += temp / entry.getValue();
                }
                // At most two successful readings are used; a file that yields no line doesn't
                // count toward the two.
                if (m_CpuTempCount >= 2)
                {
                    break;
                }
            }

            // Both loops share one try, so an exception in the CPU loop skips the GPU loop and the
            // GPU result is 0 for that call.
            iterator = m_GpuPath2Scale.entrySet().iterator();
            while (iterator.hasNext())
            {
                Map.Entry<String, Integer> entry = iterator.next();
                m_Br = new BufferedReader(new FileReader(entry.getKey()));
                m_Line = m_Br.readLine();
                m_Br.close();
                m_Br = null;
                if (m_Line != null)
                {
                    long temp = Long.parseLong(m_Line);
                    m_GpuTempCount++;
                    m_GpuTemp += temp / entry.getValue();
                }
                if (m_GpuTempCount >= 2)
                {
                    break;
                }
            }
        }
        catch (Exception e)
        {
            Log.e("pimei", "GetTemperatureStatus:read file exception: " + e);
        }
        finally
        {
            // Closes a reader left open when reading it threw; each other reader is closed
            // right after its line is read.
            if (m_Br != null)
            {
                try
                {
                    m_Br.close();
                }
                catch (Exception e)
                {
                    Log.e("pimei", "GetTemperatureStatus:close BufferedReader exception: " + e);
                }
            }
        }

        // A kind with no reading reports 0; otherwise the mean, e.g. 45 and 47 give 46.0.
        float cpuTemp = m_CpuTempCount > 0 ? m_CpuTemp / m_CpuTempCount : 0;
        float gpuTemp = m_GpuTempCount > 0 ? m_GpuTemp / m_GpuTempCount : 0;

        // Both elements are written under the lock that GetTemperatureStatus also takes.
        synchronized (m_Lock)
        {
            m_Ret[0] = cpuTemp;
            m_Ret[1] = gpuTemp;
        }
    }
}
