/*
 * Input to IMakerDownload.obtain: source url, destination path, extra text and a main-thread
 * callback flag that defaults to true.
 */
package com.bytedance.game.showmaker.api.core.model;

public class MakerDownloadParam {
    public String url;
    public String filePath;
    public String extra = "";
    public boolean isCallbackInMainThread = true;

    /**
     * extra keeps its default empty string with this constructor.
     */
    public MakerDownloadParam(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    public MakerDownloadParam(String url, String filePath, String extra) {
        this.url = url;
        this.filePath = filePath;
        this.extra = extra;
    }

    @Override
    public String toString() {
        // isCallbackInMainThread is left out of this string.
        return "MakerDownloadParam{" +
                "url='" + url + '\'' +
                ", filePath='" + filePath + '\'' +
                ", extra='" + extra + "'"
                + '}';
    }
}
