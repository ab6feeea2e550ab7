/*
 * Plain data holder for one page of bulletins: the outer object keeps the page position, page
 * size, total page count and string filters, and each nested item holds one bulletin's text,
 * timing, display flags and image data. No logic runs here, and all fields are public and set
 * directly.
 */
package com.bytedance.ttgame.module.main.bridge.model;

import com.bytedance.ttgame.module.notice.api.Image;

import java.util.List;
import java.util.Map;

public class GMBulletin {
    public int currentPage;
    public int pageSize;
    public int totalPage;
    public List<GMBulletinItem> bulletinItems;
    public Map<String, String> filters;

    public static class GMBulletinItem {
        public String content; // 公告内容
        public String tab; // 顶部标签
        public String bID; // 公告 ID唯一标识公告的ID，每个id对应一条独立的公告信息。
        public double startTime; // 公告开启时间
        public double expireTime; // 公告结束时间
        public String title; // 公告标题
        public boolean stick; // 公告是否置顶 默认 false
        public boolean badgeSwitch; // 公告红点开关
        public String extra; // 额外信息
        public String targetURL; // 跳转url
    	/**
    	 * Images are held here as a raw JSON string, while imageList below holds parsed Image
    	 * objects; nothing in this class keeps the two in step.
    	 */
    	public String imageInfoJson; // 图片信息，json数据
        public String buttonText; // 按钮文字
        public int times; // 弹窗次数
        public int frequency; // 弹窗频率
    
        public String tabLabel;
        public int priority;
        public String language;
        public String imageURL;
    	public String encoding;
        public List<Image> imageList;
        public int scene;
    }

}
