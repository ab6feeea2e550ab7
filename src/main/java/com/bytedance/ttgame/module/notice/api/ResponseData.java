package com.bytedance.ttgame.module.notice.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of announcements.
 */
public class ResponseData {
    /**
     * Page counts stay 0 when the answer omits them.
     */
    @SerializedName("total_page")
    private int totalPage;
    @SerializedName("current_page")
    private int currentPage;
    @SerializedName("page_size")
    private int pageSize;
    /**
     * May be null when the server sends no list; the notice service checks for that before parsing
     * images.
     */
    @SerializedName("data")
    private List<Notice> data;

    public int getTotalPage() {
        return totalPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<Notice> getData() {
        return data;
    }
}
