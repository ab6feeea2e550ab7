package com.bytedance.ttgame.module.share.api.entity;

import org.json.JSONObject;

/**
 * Game anchor attached to a Douyin/TikTok video share.
 */
public class TTDYAnchorAppInfo {
    private int anchorBusinessType;
    /**
     * ShareUtils sends this as its JSON text in the anchor content; null leaves that content
     * unset.
     */
    private JSONObject gameExtra;

    public int getAnchorBusinessType() {
        return anchorBusinessType;
    }

    public void setAnchorBusinessType(int anchorBusinessType) {
        this.anchorBusinessType = anchorBusinessType;
    }

    public JSONObject getGameExtra() {
        return gameExtra;
    }

    public void setGameExtra(JSONObject gameExtra) {
        this.gameExtra = gameExtra;
    }
}
