/*
 * Turns a paged notice response into a GMBulletin. The paging numbers are copied across, each
 * non-null Notice becomes a GMBulletinItem field by field, and the request's JSON parameters are
 * re-keyed into a string filter map stored with the results. A null response gives back an empty
 * GMBulletin with none of these fields set, not null.
 */
package com.bytedance.ttgame.module.main.bridge.mapper;

import com.bytedance.ttgame.module.main.bridge.model.GMBulletin;
import com.bytedance.ttgame.module.notice.api.Notice;
import com.bytedance.ttgame.module.notice.api.ResponseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GMBulletinMapper {

    private GMBulletinMapper() {

    }

    public static GMBulletin convert(ResponseData data, JSONObject params) {
        GMBulletin gmBulletin = new GMBulletin();
        if (data != null) {
            gmBulletin.totalPage = data.getTotalPage();
            gmBulletin.currentPage = data.getCurrentPage();
            gmBulletin.pageSize = data.getPageSize();
            // params must be non-null whenever data is non-null, because convertParamToMap reads
            // it without a check; when data is null, params is never read.
            gmBulletin.filters =  convertParamToMap(params);
            List<Notice> noticeList = data.getData();
            List<GMBulletin.GMBulletinItem> itemList = new ArrayList<>();
            // A null or empty notice list still yields an empty, non-null bulletinItems list. Null
            // entries are skipped, so the item count can be lower than the size of the response
            // list.
            if (noticeList != null && !noticeList.isEmpty()) {
                for(Notice notice : noticeList) {
                    if(notice == null) {
                        continue;
                    }
                    GMBulletin.GMBulletinItem item = new GMBulletin.GMBulletinItem();
                    item.bID = notice.getAnnouncementId();
                    item.language = notice.getLanguage();
                    item.scene = notice.getScene();
                    item.title = notice.getTitle();
                    item.content = notice.getContent();
                    item.targetURL = notice.getTargetUrl();
                    item.priority = notice.getPriority();
                    item.imageURL = notice.getImage();
                    item.encoding = notice.getEncoding();
                    item.buttonText = notice.getButtonText();
                    item.startTime = notice.getStartTime();
                    item.expireTime = notice.getExpireTime();
                    item.times = notice.getTimes();
                    item.frequency = notice.getFrequency();
                    item.stick = notice.getStick();
                    item.tab = notice.getTab();
                    item.imageInfoJson = notice.getImageInfoJson();
                    item.imageList = notice.getImageList();
                    item.tabLabel = notice.getTabLabel();
                    item.badgeSwitch = notice.getBadgeSwitch();
                    item.extra = notice.getExtra();
                    itemList.add(item);
                }
            }
            gmBulletin.bulletinItems = itemList;
        }
        return gmBulletin;
    }


    /**
     * Renames the caller's camelCase keys to the snake_case keys stored in filters; zoneId keeps
     * its name. A missing key gives "" from optString and 0 from optInt, so all eight keys are
     * always present. For example, params {"serverId":"7"} gives server_id "7", scene "0" and
     * empty strings for the rest.
     */
    private static Map<String, String> convertParamToMap(JSONObject params) {

        Map<String, String> filterMap = new HashMap<>();
        filterMap.put("server_id", params.optString("serverId"));
        filterMap.put("game_language", params.optString("language"));
        filterMap.put("game_region", params.optString("region"));
        filterMap.put("scene", String.valueOf(params.optInt("scene")));
        filterMap.put("sdk_open_id", params.optString("openId"));
        filterMap.put("zoneId", params.optString("zoneId"));
        filterMap.put("role_id", params.optString("roleId"));
        filterMap.put("extra_info", params.optString("extraInfo"));
        return filterMap;
    }
}
