/*
 * Holds one record of a process being killed: app version, diagnostic text, time, pid, process
 * name, stack text and a reason from KilledType. Callers fill it through setters and read it back
 * through getters. Because it is Serializable, its field set and serialVersionUID define the
 * stored form. toString joins every field into one line for logging.
 */
package com.hihonor.mcs.system.diagnosis.core.stability;

import java.io.Serializable;

import org.json.JSONObject;

public class KilledMetric implements Serializable {
    /**
     * Deserialization checks this value against the stream, so it must change whenever the field
     * layout changes incompatibly.
     */
    private static final long serialVersionUID = 5440181629610360124L;
    private String appVersion;
    private String diagInfo;
    private long happenTime;
    private int pid;
    private String processName;
    private String trustStack;
    private KilledType type;

    public enum KilledType {
        EXCESSIVE_CPU,
        LOWMEM,
        MEMORY_LEAK,
        POWER_THERMAL,
        PERMISSION,
        SYSTEM_CLEAN,
        USER_MANUAL
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public String getDiagInfo() {
        return this.diagInfo;
    }

    public long getHappenTime() {
        return this.happenTime;
    }

    public int getPid() {
        return this.pid;
    }

    public String getProcessName() {
        return this.processName;
    }

    public String getTrustStack() {
        return this.trustStack;
    }

    public KilledType getType() {
        return this.type;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * Keeps only the JSON text, so diagInfo stays a plain String and the class stays Serializable;
     * a null argument throws NullPointerException.
     */
    public void setDiagInfo(JSONObject jsonObject) {
        this.diagInfo = jsonObject.toString();
    }

    public void setHappenTime(long happenTime) {
        this.happenTime = happenTime;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    /**
     * This is the only setter for the field that getType returns; there is no setType.
     */
    public void setReason(KilledType killedType) {
        this.type = killedType;
    }

    public void setTrustStack(String trustStack) {
        this.trustStack = trustStack;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("KilledMetric{appVersion='");
        sb.append(this.appVersion);
        sb.append('\'');
        sb.append(", diagInfo='");
        sb.append(this.diagInfo);
        sb.append('\'');
        sb.append(", happenTime=");
        sb.append(this.happenTime);
        sb.append(", pid=");
        sb.append(this.pid);
        sb.append(", processName='");
        sb.append(this.processName);
        sb.append('\'');
        sb.append(", type=");
        KilledType killedType = this.type;
        // A null type prints as an empty string, while null String fields print as the text null,
        // for example type=, trustStack='null'.
        sb.append(killedType != null ? killedType.toString() : "");
        sb.append(", trustStack='");
        sb.append(this.trustStack);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
