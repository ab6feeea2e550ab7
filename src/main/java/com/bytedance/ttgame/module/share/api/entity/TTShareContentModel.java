package com.bytedance.ttgame.module.share.api.entity;

import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;

/**
 * Content of a share made through shareContent: what to share, its kind and its channel.
 */
public class TTShareContentModel {
    /**
     * Defaults to H5, so a model built without setShareContentType shares as a web page.
     */
    private TTShareContentType shareContentType = TTShareContentType.H5;
    /**
     * The channel to share to; TTShareItemType.getChannel turns a null into the empty channel
     * name.
     */
    private TTShareItemType shareType;
    private String title;
    private String desc;
    private String imageUrl;
    private String imagePath;
    private String imageCode;
    private String videoUrl;
    private String videoPath;
    private String webPageUrl;
    private TTShareDouYinExtendModel shareDouYinExtendModel;
    private TTShareTapTapExtendModel shareTapTapExtendModel;
    private TTWBExtra wbExtra;

    public TTShareContentType getShareContentType() {
        return shareContentType;
    }

    public TTShareItemType getShareType() {
        return shareType;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getImageCode() {
        return imageCode;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getWebPageUrl() {
        return webPageUrl;
    }

    public TTShareDouYinExtendModel getShareDouYinExtendModel() {
        return shareDouYinExtendModel;
    }

    public TTShareTapTapExtendModel getShareTapTapExtendModel() {
        return shareTapTapExtendModel;
    }

    public TTWBExtra getWBExtra() {
        return wbExtra;
    }

    /**
     * Only the fields listed here are logged; the image path and code, video path and extend
     * models are left out.
     */
    @Override
    public String toString() {
        return "TTShareContentModel{shareContentType=" + shareContentType + ", shareType=" + shareType
                + ", title='" + title + "', desc='" + desc + "', imageUrl='" + imageUrl
                + "', videoUrl='" + videoUrl + "', webPageUrl='" + webPageUrl + "'}";
    }

    /**
     * Writes straight into one model, and build() hands back that same instance. A setter called
     * after build() still changes the model already returned, and a second build() returns the
     * same object.
     */
    public static class Builder {
        private final TTShareContentModel model = new TTShareContentModel();

        public Builder setShareContentType(TTShareContentType shareContentType) {
            model.shareContentType = shareContentType;
            return this;
        }

        public Builder setShareType(TTShareItemType shareType) {
            model.shareType = shareType;
            return this;
        }

        public Builder setTitle(String title) {
            model.title = title;
            return this;
        }

        public Builder setDesc(String desc) {
            model.desc = desc;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            model.imageUrl = imageUrl;
            return this;
        }

        public Builder setVideoUrl(String videoUrl) {
            model.videoUrl = videoUrl;
            return this;
        }

        public Builder setWebPageUrl(String webPageUrl) {
            model.webPageUrl = webPageUrl;
            return this;
        }

        public Builder setShareDouYinExtendModel(TTShareDouYinExtendModel extendModel) {
            model.shareDouYinExtendModel = extendModel;
            return this;
        }

        public TTShareContentModel build() {
            return model;
        }
    }
}
