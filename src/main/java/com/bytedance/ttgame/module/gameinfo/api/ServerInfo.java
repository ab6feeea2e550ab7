package com.bytedance.ttgame.module.gameinfo.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * One game server. time holds the last ping delay in ms, -1 when the ping failed.
 */
public class ServerInfo {

    /**
     * Keys are the response's JSON keys; changing one makes Gson leave the field at its default.
     */
    @SerializedName("server_id")
    private int serverId;

    @SerializedName("server_name")
    private String serverName;

    @SerializedName("server_type")
    private int serverType;

    /**
     * The address the server is reached by; pinging uses it when pingAddr is absent.
     */
    @SerializedName("server_entry")
    private String serverEntry;

    @SerializedName("op_status")
    private int opStatus;

    @SerializedName("real_server_id")
    private int realServerId;

    /**
     * The accessors are isMerged and setMerged, but Gson reads and writes this field directly, so
     * only the key matters for parsing.
     */
    @SerializedName("is_merged")
    private boolean isMerged;

    @SerializedName("online_load")
    private int onlineLoad;

    @SerializedName("extra")
    private String extraInfo;

    /**
     * Null when the response has no tags key.
     */
    @SerializedName("tags")
    private List<ServerTag> tags;

    /**
     * An int holds at most 2147483647, so a value in milliseconds would not fit here.
     */
    @SerializedName("open_timestamp")
    private int openTimestamp;

    @SerializedName("extra_kv")
    private Map<String, String> extraKV;

    /**
     * Host or "host:port" to ping; when absent, the server entry is pinged instead.
     */
    @SerializedName("ping_addr")
    private String pingAddr;

    /**
     * The ping delay in ms, -1 after a failed ping; stays 0 until a ping or the response sets it.
     */
    @SerializedName("time")
    private int time;

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getServerType() {
        return serverType;
    }

    public void setServerType(int serverType) {
        this.serverType = serverType;
    }

    public String getServerEntry() {
        return serverEntry;
    }

    public void setServerEntry(String serverEntry) {
        this.serverEntry = serverEntry;
    }

    public int getOpStatus() {
        return opStatus;
    }

    public void setOpStatus(int opStatus) {
        this.opStatus = opStatus;
    }

    public int getRealServerId() {
        return realServerId;
    }

    public void setRealServerId(int realServerId) {
        this.realServerId = realServerId;
    }

    public boolean isMerged() {
        return isMerged;
    }

    public void setMerged(boolean merged) {
        isMerged = merged;
    }

    public int getOnlineLoad() {
        return onlineLoad;
    }

    public void setOnlineLoad(int onlineLoad) {
        this.onlineLoad = onlineLoad;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public List<ServerTag> getTags() {
        return tags;
    }

    public void setTags(List<ServerTag> tags) {
        this.tags = tags;
    }

    public int getOpenTimestamp() {
        return openTimestamp;
    }

    public void setOpenTimestamp(int openTimestamp) {
        this.openTimestamp = openTimestamp;
    }

    public Map<String, String> getExtraKV() {
        return extraKV;
    }

    public void setExtraKV(Map<String, String> extraKV) {
        this.extraKV = extraKV;
    }

    public String getPingAddr() {
        return pingAddr;
    }

    public void setPingAddr(String pingAddr) {
        this.pingAddr = pingAddr;
    }

    public int getTime() {
        return time;
    }

    /**
     * pingServerList writes the measured delay here before handing the server to its callback.
     */
    public void setTime(int time) {
        this.time = time;
    }
}
