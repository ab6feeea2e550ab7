/*
 * One page of replay videos, with hasMore and pageToken for paging.
 */
package com.bytedance.ttgame.module.screenrecord.api

import java.util.ArrayList

class VideoInfoData {
    var hasMore = false
    var pageToken = ""
    var videoInfoList: List<ReplayVideoInfo> = ArrayList()
}
