/*
 * Holds one power or thermal event record: process id, event time, power type and diagnostic text.
 * The diagnostic text is taken from a JSONObject and kept only as its string form. The record is
 * Serializable, and the JSON is stored as a String.
 */
package com.hihonor.mcs.system.diagnosis.core.powerthermal;

import java.io.Serializable;

import org.json.JSONObject;

public class PowerThermalMetric implements Serializable {
    private static final long serialVersionUID = 5643728476404994202L;

    private int pid;

    private long happenTime;

    private String diagInfo;

    private PowerType powerType;

    public String getDiagInfo() {
        return diagInfo;
    }

    public long getHappenTime() {
        return happenTime;
    }

    public int getPid() {
        return pid;
    }

    public PowerType getPowerType() {
        return powerType;
    }

    public void setDiagInfo(JSONObject jSONObject) {
        // Only the JSON text is kept, not the object. A null argument throws NullPointerException.
        this.diagInfo = jSONObject.toString();
    }

    public void setHappenTime(long happenTime) {
        this.happenTime = happenTime;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setPowerType(PowerType powerType) {
        this.powerType = powerType;
    }

    public String toString() {
        // A null power type prints as empty text, while a null diagInfo prints as 'null'.
        return "PowerThermalMetric{" + "diagInfo='" + this.diagInfo + '\'' + ", happenTime=" + this.happenTime + ", pid=" + this.pid + ", powerType=" + (this.powerType != null ? this.powerType.toString() : "") + '}';
    }

    public enum PowerType {
        CPU,
        WAKELOCK,
        GNSS,
        ALARM,
        BT_SCAN,
        WIFI_SCAN,
        NETWORK,
        NETLOCATION,
        AUTOSTART
    }
}
