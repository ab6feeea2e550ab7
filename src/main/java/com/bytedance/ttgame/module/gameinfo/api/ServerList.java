package com.bytedance.ttgame.module.gameinfo.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The game's zones, each with its servers.
 */
public class ServerList {

    /**
     * Null when the response lacks zone_list; each zone holds its own servers.
     */
    @SerializedName("zone_list")
    private List<ZoneInfo> zoneList;

    public List<ZoneInfo> getZoneList() {
        return zoneList;
    }

    public void setZoneList(List<ZoneInfo> zoneList) {
        this.zoneList = zoneList;
    }
}
