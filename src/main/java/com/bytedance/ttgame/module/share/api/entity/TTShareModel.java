/*
 * Carries everything one share request needs: the content (title, text, link, bitmap, image, QR
 * code and video URLs), the target item type, a strategy string, platform extras (hashtags, Douyin
 * micro-app and anchor info, Weibo extra), panel and request data, and an event callback. The
 * constructor is private, so instances come only from the nested Builder. A Builder wraps a single
 * model, writes its fields directly and returns that same object from build. The model's own
 * setters can still change it after it is built. Every "only share" setter also overwrites
 * mShareContentType, so whichever of those setters runs last decides the content type.
 */
package com.bytedance.ttgame.module.share.api.entity;

import android.graphics.Bitmap;

import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;

import java.util.ArrayList;

import org.json.JSONObject;

public class TTShareModel {
    /**
     * Stays null until setShareType is called on the builder or the model.
     */
    private TTShareItemType mShareType;
    /**
     * Backs both the image and thumbnail accessors: setImageUrl and setThumbnailUrl write this one
     * field, so the later call wins and both getters return the same value.
     */
    private String mImageUrl;
    private String mVideoUrl;
    private boolean mIsVideo;
    private String mQrcodeImageUrl;
    private String mHiddenImageUrl;
    private String mTitle;
    // 分享跳转的目标链接
    private String mTargetUrl;
    private String mText;
    private String mShareStrategy;
    private TTTokenShareInfo mTokenShareInfo;

    /**
     * A bitmap held in memory next to the URL fields; nothing in this class chooses between the
     * bitmap and the URLs.
     */
    private Bitmap mImage;
    /**
     * The four "only share" flags are independent booleans: setting one never clears the others,
     * so several can be true at once while mShareContentType reflects only the last setter called.
     */
    private boolean mIsOnlyShareImage;
    private boolean mIsOnlyShareText;
    private boolean mIsOnlyShareVideo;
    private boolean mIsOnlyShareH5;
    private TTShareEventCallback mEventCallBack;

    // 可以为空
    private String mExtraParams;
    private ArrayList<String> mHashTag;
    private TTDYMicroAppInfo mDyMicroAppInfo;
    private TTDYAnchorAppInfo mDyAnchorAppInfo;
    /**
     * Stored by reference, so edits the caller makes to this JSONObject after setting it show
     * through getRequestData.
     */
    private JSONObject mRequestData;
    private String mPanelId;
    private boolean mIsDisableGetShareInfo;
    private boolean mIsForceUpdate;//是否强制更新分享素材
    private String mResourceId;//可空
    /**
     * Starts at ALL and is replaced by any "only share" setter or by setShareContentType,
     * whichever runs last.
     */
    private TTShareContentType mShareContentType = TTShareContentType.ALL;

    private TTWBExtra mWBExtra;
    private String mGroupLabelId;

    public TTWBExtra getWBExtra() {
        return mWBExtra;
    }

    public void setWBExtra(TTWBExtra extra) {
        this.mWBExtra = extra;
    }

    /**
     * All fields start at Java defaults (null or false) except mShareContentType.
     */
    private TTShareModel() {

    }

    public boolean isOnlyShareImage() {
        return mIsOnlyShareImage;
    }

    /**
     * Switches the type to IMAGE whatever the flag's value, so setIsOnlyShareImage(false) still
     * moves the type from ALL to IMAGE and does not restore ALL.
     */
    public void setIsOnlyShareImage(boolean mIsOnlyShareImage) {
        this.mIsOnlyShareImage = mIsOnlyShareImage;
        mShareContentType = TTShareContentType.IMAGE;
    }

    public boolean isOnlyShareText() {
        return mIsOnlyShareText;
    }

    /**
     * Same rule as the image setter: setIsOnlyShareImage(true) followed by
     * setIsOnlyShareText(true) leaves both flags true and the type TEXT.
     */
    public void setIsOnlyShareText(boolean mIsOnlyShareText) {
        this.mIsOnlyShareText = mIsOnlyShareText;
        mShareContentType = TTShareContentType.TEXT;
    }

    /**
     * Only the Builder sets the video and H5 flags; the model has no setters for them.
     */
    public boolean isOnlyShareVideo() {
        return mIsOnlyShareVideo;
    }

    public boolean isOnlyShareH5() {
        return mIsOnlyShareH5;
    }

    public TTShareEventCallback getEventCallBack() {
        return mEventCallBack;
    }

    public void setEventCallBack(TTShareEventCallback mEventCallBack) {
        this.mEventCallBack = mEventCallBack;
    }

    public String getExtraParams() {
        return mExtraParams;
    }

    public ArrayList<String> getHashTag() {
        return mHashTag;
    }

    public void setHashTag(ArrayList<String> mHashTag) {
        this.mHashTag = mHashTag;
    }

    public TTDYMicroAppInfo getDyMicroAppInfo() {
        return mDyMicroAppInfo;
    }

    public void setDyMicroAppInfo(TTDYMicroAppInfo mDyMicroAppInfo) {
        this.mDyMicroAppInfo = mDyMicroAppInfo;
    }

    public TTDYAnchorAppInfo getDyAnchorAppInfo() {
        return mDyAnchorAppInfo;
    }

    public void setDyAnchorAppInfo(TTDYAnchorAppInfo mDyAnchorAppInfo) {
        this.mDyAnchorAppInfo = mDyAnchorAppInfo;
    }

    public Bitmap getImage() {
        return mImage;
    }

    public void setImage(Bitmap mImage) {
        this.mImage = mImage;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getTargetUrl() {
        return mTargetUrl;
    }

    /**
     * Writes mTargetUrl, the field that getTargetUrl reads.
     */
    public void setLinkUrl(String linkUrl) {
        this.mTargetUrl = linkUrl;
    }

    public String getText() {
        return mText;
    }

    public void setText(String mText) {
        this.mText = mText;
    }

    public String getShareStrategy() {
        return mShareStrategy;
    }

    public void setShareStrategy(String mShareStrategy) {
        this.mShareStrategy = mShareStrategy;
    }

    public TTTokenShareInfo getTokenShareInfo() {
        return mTokenShareInfo;
    }

    public void setTokenShareInfo(TTTokenShareInfo mTokenShareInfo) {
        this.mTokenShareInfo = mTokenShareInfo;
    }

    public TTShareItemType getShareType() {
        return mShareType;
    }

    public void setShareType(TTShareItemType mShareType) {
        this.mShareType = mShareType;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    /**
     * Returns the same field as getImageUrl.
     */
    public String getThumbnailUrl() {
        return mImageUrl;
    }

    public void setThumbnailUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
    }


    public void setImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.mVideoUrl = videoUrl;
    }

    public String getQrcodeImageUrl() {
        return mQrcodeImageUrl;
    }

    public void setQrcodeImageUrl(String mQrcodeImageUrl) {
        this.mQrcodeImageUrl = mQrcodeImageUrl;
    }

    public String getHiddenImageUrl() {
        return mHiddenImageUrl;
    }

    public void setHiddenImageUrl(String hiddenImageUrl) {
        this.mHiddenImageUrl = hiddenImageUrl;
    }


    public JSONObject getRequestData() {
        return mRequestData;
    }

    public void setRequestData(JSONObject requestData) {
        this.mRequestData = requestData;
    }

    public String getPanelId() {
        return mPanelId;
    }

    public void setPanelId(String panelId) {
        this.mPanelId = panelId;
    }

    public boolean isDisableGetShareInfo() {
        return mIsDisableGetShareInfo;
    }

    public void setIsDisableGetShareInfo(boolean mIsDisableGetShareInfo) {
        this.mIsDisableGetShareInfo = mIsDisableGetShareInfo;
    }

    public boolean isForceUpdate() {
        return mIsForceUpdate;
    }

    public void setIsForceUpdate(boolean mIsForceUpdate) {
        this.mIsForceUpdate = mIsForceUpdate;
    }

    public String getResourceId() {
        return mResourceId;
    }
    public void setResourceId(String mResourceId) {
        this.mResourceId = mResourceId;
    }
    public TTShareContentType getShareContentType() {
        return mShareContentType;
    }

    /**
     * Replaces the type directly without touching the flags, so the flags can say image-only while
     * the type says VIDEO.
     */
    public void setShareContentType(TTShareContentType mShareContentType) {
        this.mShareContentType = mShareContentType;
    }
    public String getGroupLabelId() {
        return mGroupLabelId;
    }

    public void setGroupLabelId(String mGroupLabelId) {
        this.mGroupLabelId = mGroupLabelId;
    }

    @Override
    public String toString() {
        // Builds a debug string by concatenation; null fields print as "null", and objects such as
        // the bitmap and callback print through their own toString.
        return "TTShareModel{" +
                "mShareType=" + mShareType +
                ", mImageUrl='" + mImageUrl + '\'' +
                ", mVideoUrl='" + mVideoUrl + '\'' +
                ", mIsVideo=" + mIsVideo +
                ", mQrcodeImageUrl='" + mQrcodeImageUrl + '\'' +
                ", mHiddenImageUrl='" + mHiddenImageUrl + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mTargetUrl='" + mTargetUrl + '\'' +
                ", mText='" + mText + '\'' +
                ", mShareStrategy='" + mShareStrategy + '\'' +
                ", mTokenShareInfo=" + mTokenShareInfo +
                ", mImage=" + mImage +
                ", mIsOnlyShareImage=" + mIsOnlyShareImage +
                ", mIsOnlyShareText=" + mIsOnlyShareText +
                ", mIsOnlyShareVideo=" + mIsOnlyShareVideo +
                ", mIsOnlyShareH5=" + mIsOnlyShareH5 +
                ", mEventCallBack=" + mEventCallBack +
                ", mExtraParams='" + mExtraParams + '\'' +
                ", mHashTag=" + mHashTag +
                ", mDyMicroAppInfo=" + mDyMicroAppInfo +
                ", mDyAnchorAppInfo=" + mDyAnchorAppInfo +
                ", mRequestData=" + mRequestData +
                ", mPanelId='" + mPanelId + '\'' +
                ", mIsDisableGetShareInfo=" + mIsDisableGetShareInfo +
                ", mIsForceUpdate=" + mIsForceUpdate +
                ", mResourceId='" + mResourceId + '\'' +
                ", mShareContentType=" + mShareContentType +
                ", mGroupLabelId='" + mGroupLabelId + '\'' +
                '}';
    }

    /**
     * Owns one TTShareModel created in the constructor; every setter writes straight into it and
     * returns this, so calls can be chained.
     */
    public static class Builder {
        private TTShareModel shareModel;

        public Builder() {
            shareModel = new TTShareModel();
        }

        /**
         * Follows the same rule as the model's setter: the type becomes IMAGE even when false is
         * passed.
         */
        public Builder setIsOnlyShareImage(boolean mIsOnlyShareImage) {
            shareModel.mIsOnlyShareImage = mIsOnlyShareImage;
            shareModel.mShareContentType = TTShareContentType.IMAGE;
            return this;
        }

        public Builder setIsOnlyShareText(boolean mIsOnlyShareText) {
            shareModel.mIsOnlyShareText = mIsOnlyShareText;
            shareModel.mShareContentType = TTShareContentType.TEXT;
            return this;
        }

        /**
         * Sets the type to VIDEO regardless of the flag; this is the only place the video flag is
         * written.
         */
        public Builder setIsOnlyShareVideo(boolean mIsOnlyShareVideo) {
            shareModel.mIsOnlyShareVideo = mIsOnlyShareVideo;
            shareModel.mShareContentType = TTShareContentType.VIDEO;
            return this;
        }

        /**
         * Sets the type to H5 regardless of the flag; this is the only place the H5 flag is
         * written.
         */
        public Builder setIsOnlyShareH5(boolean mIsOnlyShareH5) {
            shareModel.mIsOnlyShareH5 = mIsOnlyShareH5;
            shareModel.mShareContentType = TTShareContentType.H5;
            return this;
        }

        public Builder setEventCallBack(TTShareEventCallback callback) {
            shareModel.mEventCallBack = callback;
            return this;
        }

        public Builder setImage(Bitmap image) {
            shareModel.mImage = image;
            return this;
        }

        public Builder setTitle(String title) {
            shareModel.mTitle = title;
            return this;
        }

        public Builder setLinkUrl(String linkUrl) {
            shareModel.mTargetUrl = linkUrl;
            return this;
        }

        public Builder setText(String text) {
            shareModel.mText = text;
            return this;
        }

        public Builder setShareStrategy(String strategy) {
            shareModel.mShareStrategy = strategy;
            return this;
        }

        public Builder setTokenShareInfo(TTTokenShareInfo tokenShareInfo) {
            shareModel.mTokenShareInfo = tokenShareInfo;
            return this;
        }

        public Builder setShareType(TTShareItemType mShareType) {
            shareModel.mShareType = mShareType;
            return this;
        }

        /**
         * Writes the same field as setImageUrl below, so the later of the two calls decides the
         * URL.
         */
        public Builder setThumbnailUrl(String thumbnailUrl) {
            shareModel.mImageUrl = thumbnailUrl;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            shareModel.mImageUrl = imageUrl;
            return this;
        }

        public Builder setVideoUrl(String videoUrl) {
            shareModel.mVideoUrl = videoUrl;
            return this;
        }

        public Builder setQrcodeImageUrl(String qrcodeImageUrl) {
            shareModel.mQrcodeImageUrl = qrcodeImageUrl;
            return this;
        }

        public Builder setHiddenImageUrl(String hiddenImageUrl) {
            shareModel.mHiddenImageUrl = hiddenImageUrl;
            return this;
        }

        public Builder setExtraParams(String extraParams) {
            shareModel.mExtraParams = extraParams;
            return this;
        }

        public Builder setHashTag(ArrayList<String> hashTag) {
            shareModel.mHashTag = hashTag;
            return this;
        }

        public Builder setTTDYMicroAppInfo(TTDYMicroAppInfo ttDYMicroAppInfo) {
            shareModel.mDyMicroAppInfo = ttDYMicroAppInfo;
            return this;
        }

        public Builder setTTDYAnchorAppInfo(TTDYAnchorAppInfo ttDYAnchorAppInfo) {
            shareModel.mDyAnchorAppInfo = ttDYAnchorAppInfo;
            return this;
        }

        public Builder setResourceId(String resourceId) {
            shareModel.mResourceId = resourceId;
            return this;
        }

        public Builder setIsForceUpdate(boolean isForceUpdate) {
            shareModel.mIsForceUpdate = isForceUpdate;
            return this;
        }

         public Builder setIsDisableGetShareInfo(boolean mIsGetShareInfo) {
            shareModel.mIsDisableGetShareInfo = mIsGetShareInfo;
            return this;
        }

        public Builder setPanelId(String mPanelId) {
            shareModel.mPanelId = mPanelId;
            return this;
        }

        public Builder setRequestData(JSONObject mRequestData) {
            shareModel.mRequestData = mRequestData;
            return this;
        }

        /**
         * If called after an "only share" setter, this value wins; if called before, that setter
         * overwrites it.
         */
        public Builder setShareContentType(TTShareContentType mShareContentType) {
            shareModel.mShareContentType = mShareContentType;
            return this;
        }

        public Builder setWBExtra(TTWBExtra wbExtra) {
            shareModel.mWBExtra = wbExtra;
            return this;
        }

        public Builder setGroupLabelId(String mGroupLabelId) {
            shareModel.mGroupLabelId = mGroupLabelId;
            return this;
        }

        /**
         * Returns the held instance, not a copy: two build calls give the same object, and builder
         * setters called after build still change it.
         */
        public TTShareModel build() {
            return shareModel;
        }

    }
}
