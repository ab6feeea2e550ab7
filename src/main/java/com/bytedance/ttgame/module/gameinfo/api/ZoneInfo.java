package com.bytedance.ttgame.module.gameinfo.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * One zone of the zone list and its servers.
 */
public class ZoneInfo {

    @SerializedName("zone_id")
    private int zoneId;

    @SerializedName("zone_name")
    private String zoneName;

    /**
     * A string, unlike the int ids of zones and servers.
     */
    @SerializedName("channel_id")
    private String channelId;

    @SerializedName("extra")
    private String extraInfo;

    /**
     * extra_kv holds key-value pairs, while extra is one plain string; both are kept as received.
     */
    @SerializedName("extra_kv")
    private Map<String, String> extraKV;

    /**
     * The key is server_list; null when absent, so a zone may have no server list.
     */
    @SerializedName("server_list")
    private List<ServerInfo> servers;

    public int getZoneId() {
        return zoneId;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Map<String, String> getExtraKV() {
        return extraKV;
    }

    public void setExtraKV(Map<String, String> extraKV) {
        this.extraKV = extraKV;
    }

    public List<ServerInfo> getServers() {
        return servers;
    }

    public void setServers(List<ServerInfo> servers) {
        this.servers = servers;
    }
}
