/*
 * Reads CPU and GPU temperatures from the Linux thermal sysfs tree and returns them as a
 * two-element float array. The first call to GetTemperatureStatus runs InitThermalInfo, which
 * scans the thermal zones and fills two maps from a temp file path to the divisor that turns its
 * raw reading into degrees. On matching zones InitThermalInfoFromQualComm takes over and reads
 * sensor names and scales from the msm_thermal sensor_info file instead. Later calls only reread
 * the mapped files, divide and average, and the maps are never cleared.
 */
package com.jn.temperaturestatusplugin;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class TemperatureStatus {
    /**
     * Set after the first scan whether or not it found any sensor, so a scan that finds nothing is
     * not retried.
     */
    private boolean m_HasInited = false;
    /**
     * Keys are sysfs temp file paths and values are divisors for the raw reading; only the init
     * methods fill these maps.
     */
    private HashMap<String, Integer> m_CpuPath2Scale = new HashMap();
    private HashMap<String, Integer> m_GpuPath2Scale = new HashMap();

    /**
     * Every call returns this same array, index 0 for CPU and index 1 for GPU, so a caller holding
     * an earlier result sees it overwritten.
     */
    private float[] m_Ret = new float[2];
    private BufferedReader m_Br = null;

    float m_CpuTemp = 0;
    int m_CpuTempCount = 0;

    float m_GpuTemp = 0;
    int m_GpuTempCount = 0;

    String m_Line = null;

    public float[] GetTemperatureStatus() {
        if (m_HasInited == false) {
            InitThermalInfo();
            m_HasInited = true;
        }

        // Scratch fields are reset on each call so sums and counts from a previous call don't
        // carry over.
        m_Br = null;
        m_Line = null;

        m_CpuTemp = 0;
        m_CpuTempCount = 0;

        m_GpuTemp = 0;
        m_GpuTempCount = 0;

        try {
            // At most two sensors are averaged for each of CPU and GPU
            for (Map.Entry<String, Integer> entry : m_CpuPath2Scale.entrySet()) {
                m_Br = new BufferedReader(new FileReader(entry.getKey()));
                m_Line = m_Br.readLine();
                m_Br.close();
                m_Br = null;
                if (m_Line != null) {
                    // Long.parseLong throws on text that is not a plain integer, and the catch
                    // below then ends both loops, keeping any sums gathered so far.
                    long temp = Long.parseLong(m_Line);
                    m_CpuTempCount += 1;
                    // The division is on integers before the float add, so a raw 45678 with scale
                    // 1000 adds 45, not 45.678.
                    m_CpuTemp += temp / (entry.getValue());
                }
                // Which two sensors are taken depends on HashMap iteration order, not on zone
                // number.
                if (m_CpuTempCount >= 2) break;
            }

            for (Map.Entry<String, Integer> entry : m_GpuPath2Scale.entrySet()) {
                m_Br = new BufferedReader(new FileReader(entry.getKey()));
                m_Line = m_Br.readLine();
                m_Br.close();
                m_Br = null;
                if (m_Line != null) {
                    long temp = Long.parseLong(m_Line);
                    m_GpuTempCount += 1;
                    m_GpuTemp += temp / (entry.getValue());
                }
                if (m_GpuTempCount >= 2) break;
            }

            // Each reader in the loops is closed right after its line is read.
            if (m_Br != null) {
                m_Br.close();
            }
        } catch (Exception e) {
            Log.e("pimei", "GetTemperatureStatus:read file exception: " + e);
        } finally {
            try {
                if (m_Br != null) {
                    m_Br.close();
                }
            } catch (Exception e) {
                Log.e("pimei", "GetTemperatureStatus:close BufferedReader exception: " + e);
            }
        }

        // With no sensor read the value is 0 instead of a division by zero; for example, CPU
        // readings of 45 and 47 over a count of 2 give 46.0.
        if (m_CpuTempCount > 0) {
            m_Ret[0] = m_CpuTemp / m_CpuTempCount;
        } else {
            m_Ret[0] = 0;
        }

        if (m_GpuTempCount > 0) {
            m_Ret[1] = m_GpuTemp / m_GpuTempCount;
        } else {
            m_Ret[1] = 0;
        }

        return m_Ret;
    }

    public void InitThermalInfo() {
        BufferedReader br = null;

        try {
            File dir = new File("/sys/devices/virtual/thermal/");

            File[] files = dir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    if (Pattern.matches("thermal_zone[0-9]+", pathname.getName())) {
                        return true;
                    }
                    return false;
                }
            });

            if (files == null) return;

            // Zones are opened by number from 0 to n-1, where n is the count of thermal_zone
            // directories, not by the listed names.
            for (int i = 0; i < files.length; i++) {
                // A failure for one zone, such as a missing type file, is swallowed and the scan
                // moves on to the next zone.
                try {
                    br = new BufferedReader(new FileReader("/sys/devices/virtual/thermal/thermal_zone" + i + "/type"));
                    String line = br.readLine();
                    if (line == null)
                        continue;

                    // The first zone of this type hands the whole scan over and ends this loop,
                    // while zones already added above stay in the maps.
                    if (line.contains("tsens_tz_sensor")) {
                        InitThermalInfoFromQualComm();
                        break;
                    }

                    if (line.contains("cpu") || line.contains("gpu")) {
                        br = new BufferedReader(new FileReader("/sys/devices/virtual/thermal/thermal_zone" + i + "/temp"));
                        String temp = br.readLine();
                        if (temp != null) {
                            long tempVal = Long.parseLong(temp);
                            // Readings above 1000 are taken as millidegrees
                            if (line.contains("cpu")) {
                                // Readings of 1 or less register no path; for example, a raw 42000
                                // is kept with divisor 1000, a raw 42 with divisor 1, and 0 is
                                // dropped.
                                if (tempVal > 1000) {
                                    m_CpuPath2Scale.put("/sys/devices/virtual/thermal/thermal_zone" + i + "/temp", 1000);
                                } else if (tempVal > 1) {
                                    m_CpuPath2Scale.put("/sys/devices/virtual/thermal/thermal_zone" + i + "/temp", 1);
                                }
                            } else if (line.contains("gpu")) {
                                if (tempVal > 1000) {
                                    m_GpuPath2Scale.put("/sys/devices/virtual/thermal/thermal_zone" + i + "/temp", 1000);
                                } else if (tempVal > 1) {
                                    m_GpuPath2Scale.put("/sys/devices/virtual/thermal/thermal_zone" + i + "/temp", 1);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        } finally {
            try {
                if (br != null) {
                    br.close();
                    br = null;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds CPU and GPU sensor name lists from sensor_info, then maps each thermal zone whose
     * type is one of those names. If sensor_info can't be opened, the exception is caught and
     * nothing is added.
     */
    public void InitThermalInfoFromQualComm() {
        List<String> cpu_sensor = new ArrayList<String>();
        List<String> gpu_sensor = new ArrayList<String>();

        BufferedReader br = null;
        try {
            File sensorFile = new File("/sys/module/msm_thermal/sensor_info");
            br = new BufferedReader(new FileReader(sensorFile));
            String sensorLine = null;
            sensorLine = br.readLine();
            int cpu_scale = 1;
            int gpu_scale = 1;
            while (sensorLine != null) {
                // Each line is split on single spaces, and each token is tested on its own.
                String[] sensorParts = sensorLine.split(" ");
                for (int i = 0; i < sensorParts.length; i++) {
                    // Entry fields are separated by ':'; field 1 is the sensor name, field 3 the scale
                    if (Pattern.matches("tsens:tsens_tz_sensor[0-9]+:.*cpu.*:[0-9]+", sensorParts[i])) {
                        // For example, tsens:tsens_tz_sensor7:cpu2:10 splits into four fields,
                        // giving the name tsens_tz_sensor7 and the scale 10.
                        String[] sensorInfos = sensorParts[i].split(":");
                        cpu_sensor.add(sensorInfos[1]);
                        // Each match overwrites the scale, so all CPU zones share the scale of the
                        // last CPU token read; GPU works the same way.
                        cpu_scale = Integer.parseInt(sensorInfos[3]);
                    } else if (Pattern.matches("tsens:tsens_tz_sensor[0-9]+:.*gpu.*:[0-9]+", sensorParts[i])) {
                        String[] sensorInfos = sensorParts[i].split(":");
                        gpu_sensor.add(sensorInfos[1]);
                        gpu_scale = Integer.parseInt(sensorInfos[3]);
                    }
                }
                sensorLine = br.readLine();
            }

            File dir = new File("/sys/devices/virtual/thermal/");

            File[] files = dir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    if (Pattern.matches("thermal_zone[0-9]+", pathname.getName())) {
                        return true;
                    }
                    return false;
                }
            });

            if (files == null) {
                br.close();
                return;
            }

            for (int i = 0; i < files.length; i++) {
                try {
                    br = new BufferedReader(new FileReader("/sys/devices/virtual/thermal/thermal_zone" + i + "/type"));
                    String line = br.readLine();
                    if (line == null)
                        continue;

                    // List.contains compares whole strings, so the zone type must equal a sensor
                    // name exactly; a name in both lists is added as CPU only.
                    if (cpu_sensor.contains(line) || gpu_sensor.contains(line)) {
                        br = new BufferedReader(new FileReader("/sys/devices/virtual/thermal/thermal_zone" + i + "/temp"));
                        String temp = br.readLine();
                        // A path is registered only when its temp file yields a line; the reading
                        // itself is not checked here.
                        if (temp != null) {
                            if (cpu_sensor.contains(line)) {
                                m_CpuPath2Scale.put("/sys/devices/virtual/thermal/thermal_zone" + i + "/temp", cpu_scale);
                            } else if (gpu_sensor.contains(line)) {
                                m_GpuPath2Scale.put("/sys/devices/virtual/thermal/thermal_zone" + i + "/temp", gpu_scale);
                            }
                        }

                    }
                } catch (Exception e) {
                }
            }

            br.close();
            br = null;

        } catch (Exception e) {
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (Exception e) {
            }
        }
    }
}
