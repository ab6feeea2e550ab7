/*
 * Mutable snapshot of one download, as passed to IMakerDownloadCallback. It holds the url, target
 * path, status, byte counts, progress, extra text and an error. The defaults describe an idle
 * download with zero sizes and a success error object.
 */
package com.bytedance.game.showmaker.api.core.model;

public class MakerDownloadInfo {
    public String url = "";
    public String filePath = "";
    public MakerDownloadStatus status = MakerDownloadStatus.DOWNLOAD_IDLE;
    public Long totalSize = 0L;
    public Long downloadSize = 0L;
    public String extra = "";
    public float progress = 0;
    public MakerError makerError = MakerError.createSuccess();

    @Override
    public String toString() {
        // progress is the only field left out of this string.
        return "MakerDownloadInfo{" +
                "url='" + url + '\'' +
                ", filePath='" + filePath + '\'' +
                ", status=" + status +
                ", totalSize=" + totalSize +
                ", downloadSize=" + downloadSize +
                ", extra=" + extra +
                ", makerError=" + makerError +
                '}';
    }
}
