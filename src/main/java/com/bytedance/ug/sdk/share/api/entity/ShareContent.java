package com.bytedance.ug.sdk.share.api.entity;

import android.graphics.Bitmap;

import com.bytedance.ug.sdk.share.api.callback.ShareEventCallback;
import com.bytedance.ug.sdk.share.api.panel.ShareChannelType;
import com.bytedance.ug.sdk.share.api.ui.ImageTokenDialog;

/**
 * What is shared, to which channel, how, and who hears the result.
 */
public class ShareContent implements Cloneable {
    private Bitmap image;
    private String hiddenImageUrl;
    private String imageUrl;
    private String qrcodeImageUrl;
    private String targetUrl;
    private String title;
    private String text;
    private String videoUrl;
    private ShareContentType shareContentType = ShareContentType.ALL;
    private ShareContentType systemShareType = ShareContentType.ALL;
    private ShareExtraParams extraParams;
    private ShareChannelType shareChannelType;
    private ShareStrategy shareStrategy = ShareStrategy.NORMAL;
    private ShareEventCallback eventCallBack;
    private String panelId;
    private String resourceId;
    private String shareToken;
    private String from;
    private TokenShareInfo tokenShareInfo;
    private TokenShareInfo imageTokenShareInfo;
    private ImageTokenDialog imageTokenDialog;

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public String getHiddenImageUrl() {
        return hiddenImageUrl;
    }

    public void setHiddenImageUrl(String hiddenImageUrl) {
        this.hiddenImageUrl = hiddenImageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getQrcodeImageUrl() {
        return qrcodeImageUrl;
    }

    public void setQrcodeImageUrl(String qrcodeImageUrl) {
        this.qrcodeImageUrl = qrcodeImageUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public ShareContentType getShareContentType() {
        return shareContentType;
    }

    public ShareContentType getSystemShareType() {
        return systemShareType;
    }

    public void setSystemShareType(ShareContentType systemShareType) {
        this.systemShareType = systemShareType;
    }

    public ShareExtraParams getExtraParams() {
        return extraParams;
    }

    public ShareChannelType getShareChanelType() {
        return shareChannelType;
    }

    public void setShareChannelType(ShareChannelType shareChannelType) {
        this.shareChannelType = shareChannelType;
    }

    public ShareStrategy getShareStrategy() {
        return shareStrategy;
    }

    public void setShareStrategy(ShareStrategy shareStrategy) {
        this.shareStrategy = shareStrategy;
    }

    public ShareEventCallback getEventCallBack() {
        return eventCallBack;
    }

    public String getPanelId() {
        return panelId;
    }

    public void setPanelId(String panelId) {
        this.panelId = panelId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getShareToken() {
        return shareToken;
    }

    public void setShareToken(String shareToken) {
        this.shareToken = shareToken;
    }

    public TokenShareInfo getTokenShareInfo() {
        return tokenShareInfo;
    }

    public void setTokenShareInfo(TokenShareInfo tokenShareInfo) {
        this.tokenShareInfo = tokenShareInfo;
    }

    /**
     * The token words of an image share; the dialog takes them before the general ones.
     */
    public TokenShareInfo getImageTokenShareInfo() {
        return imageTokenShareInfo;
    }

    /**
     * The app's own image token dialog for this share; null leaves the choice to the UI config.
     */
    public ImageTokenDialog getImageTokenDialog() {
        return imageTokenDialog;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * A shallow copy: a panel click changes the copy, not the panel's content.
     */
    @Override
    public ShareContent clone() {
        try {
            return (ShareContent) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public static class Builder {
        private final ShareContent content = new ShareContent();

        public Builder setImage(Bitmap image) {
            content.image = image;
            return this;
        }

        public Builder setHiddenImageUrl(String hiddenImageUrl) {
            content.hiddenImageUrl = hiddenImageUrl;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            content.imageUrl = imageUrl;
            return this;
        }

        public Builder setQrcodeImageUrl(String qrcodeImageUrl) {
            content.qrcodeImageUrl = qrcodeImageUrl;
            return this;
        }

        public Builder setTargetUrl(String targetUrl) {
            content.targetUrl = targetUrl;
            return this;
        }

        public Builder setTitle(String title) {
            content.title = title;
            return this;
        }

        public Builder setText(String text) {
            content.text = text;
            return this;
        }

        public Builder setVideoUrl(String videoUrl) {
            content.videoUrl = videoUrl;
            return this;
        }

        public Builder setShareContentType(ShareContentType type) {
            content.shareContentType = type;
            return this;
        }

        public Builder setSystemShareType(ShareContentType type) {
            content.systemShareType = type;
            return this;
        }

        public Builder setExtraParams(ShareExtraParams extraParams) {
            content.extraParams = extraParams;
            return this;
        }

        public Builder setShareChannelType(ShareChannelType channelType) {
            content.shareChannelType = channelType;
            return this;
        }

        public Builder setShareStrategy(ShareStrategy strategy) {
            content.shareStrategy = strategy;
            return this;
        }

        public Builder setEventCallBack(ShareEventCallback eventCallBack) {
            content.eventCallBack = eventCallBack;
            return this;
        }

        public Builder setImageTokenShareInfo(TokenShareInfo imageTokenShareInfo) {
            content.imageTokenShareInfo = imageTokenShareInfo;
            return this;
        }

        public Builder setImageTokenDialog(ImageTokenDialog imageTokenDialog) {
            content.imageTokenDialog = imageTokenDialog;
            return this;
        }

        public ShareContent build() {
            return content;
        }
    }
}
