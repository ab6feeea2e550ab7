package com.bytedance.ug.sdk.share.api.entity;

/**
 * Channel-specific extras of a share (Douyin, TikTok, Weibo), each the channel module's own object.
 */
public class ShareExtraParams {
    /**
     * Each extra is held as Object. Whoever reads one casts it to the channel's own type, and a
     * wrong type fails only at that cast.
     */
    private Object dyExtra;
    private Object tiktokExtra;
    private Object wbExtra;

    public Object getDYExtra() {
        return dyExtra;
    }

    public void setDYExtra(Object dyExtra) {
        this.dyExtra = dyExtra;
    }

    public Object getTiktokExtra() {
        return tiktokExtra;
    }

    public void setTiktokExtra(Object tiktokExtra) {
        this.tiktokExtra = tiktokExtra;
    }

    public Object getWBExtra() {
        return wbExtra;
    }

    public void setWBExtra(Object wbExtra) {
        this.wbExtra = wbExtra;
    }
}
