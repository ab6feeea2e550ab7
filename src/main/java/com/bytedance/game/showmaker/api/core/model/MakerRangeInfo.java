/*
 * Serializable description of one time range given in seconds, with an output path, alias id,
 * highlight name and unique name. Both constructors set a path, and the five-argument one also
 * sets the alias and highlight name. buildCutRangeInfo instead leaves outPath empty and sets
 * uniqueName. Nothing checks that the start time is not after the end time.
 */
package com.bytedance.game.showmaker.api.core.model;

import java.io.Serializable;

public class MakerRangeInfo implements Serializable {
    //区间开始时间，单位：秒
    public float startTimeS = 0;
    //区间结束时间，单位：秒
    public float endTimeS = 0;
    public String outPath = "";

    public String aliasId = "";
    public String highlightName = "";

    public String uniqueName = "";

    /**
     * aliasId, highlightName and uniqueName keep their empty-string defaults with this
     * constructor.
     */
    public MakerRangeInfo(float startTimeS, float endTimeS, String outPath) {
        this.startTimeS = startTimeS;
        this.endTimeS = endTimeS;
        this.outPath = outPath;
    }

    public MakerRangeInfo(float fromTime, float toTime, String path, String aliasId, String highlightName) {
        this.startTimeS = fromTime;
        this.endTimeS = toTime;
        this.outPath = path;
        this.aliasId = aliasId;
        this.highlightName = highlightName;
    }

    /**
     * Example: buildCutRangeInfo(2.5f, 8f, "u1", "a", "h") gives start 2.5, end 8.0, outPath ""
     * and uniqueName "u1".
     */
    public static MakerRangeInfo buildCutRangeInfo(float fromTime, float toTime,
                                                   String uniqueName, String aliasId, String highlightName) {
        MakerRangeInfo rangeInfo = new MakerRangeInfo(fromTime, toTime, "");
        rangeInfo.uniqueName = uniqueName;
        rangeInfo.aliasId = aliasId;
        rangeInfo.highlightName = highlightName;
        return rangeInfo;
    }

    @Override
    public String toString() {
        return "MakerRangeInfo{" +
                "startTimeS=" + startTimeS +
                ", endTimeS=" + endTimeS +
                ", outPath='" + outPath + '\'' +
                ", aliasId='" + aliasId + '\'' +
                ", highlightName='" + highlightName + '\'' +
                ", uniqueName='" + uniqueName + '\'' +
                '}';
    }
}
