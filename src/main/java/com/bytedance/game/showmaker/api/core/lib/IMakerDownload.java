/*
 * Factory for downloads: obtain turns a MakerDownloadParam into an IMakerDownloadTask, which
 * callers then subscribe to and start.
 */
package com.bytedance.game.showmaker.api.core.lib;

import com.bytedance.game.showmaker.api.core.model.IMakerDownloadTask;
import com.bytedance.game.showmaker.api.core.model.MakerDownloadParam;

public interface IMakerDownload {

    IMakerDownloadTask obtain(MakerDownloadParam param);
}
