/*
 * Converts between the game SDK's share types (TTPanelContent, TTShareModel, TTShareData,
 * TTShareContentType) and the share library's types (SharePanelConfig, ShareContent,
 * ShareContentType). The constructor turns a TTPanelContent into a SharePanelConfig, using
 * toShareContent for the content and wrapping the callbacks in adapters. toShareModel and
 * fillShareContent work in the other direction or copy fields in place. shareDataToShareModel and
 * toPanelContent build game-side models from a TTShareData and pick fields per content type.
 * Optional platform extras are attached through reflection, so a missing helper class only
 * produces a logged error.
 */
package gsdk.impl.share.DEFAULT;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.share.ShareService;
import com.bytedance.ttgame.module.share.api.entity.TTDYAnchorAppInfo;
import com.bytedance.ttgame.module.share.api.entity.TTDYMicroAppInfo;
import com.bytedance.ttgame.module.share.api.entity.TTShareContentType;
import com.bytedance.ttgame.module.share.api.entity.TTShareData;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.panel.TTPanelContent;
import com.bytedance.ttgame.module.share.api.panel.TTPanelContentBuilder;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;
import com.bytedance.ttgame.module.share.impl.R;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class PanelContentWrapper {

    /**
     * Built once in the constructor and only read afterwards through getPanel.
     */
    private com.bytedance.ug.sdk.share.api.panel.SharePanelConfig panel;

    public PanelContentWrapper(TTPanelContent panelContent) {
        // The configured default is written back into the caller's TTPanelContent before
        // withPanelId reads it. ShareService.shareConfig must be non-null here, because nothing in
        // the constructor catches a failure.
        if(TextUtils.isEmpty(panelContent.panelId)) {
            panelContent.panelId = ShareService.shareConfig.panelId;
        }

        // OnPanelActionCallbackImpl and toShareContent receive the same TTShareModel instance. The
        // cancel button text is read from the app context's resources, so the main internal
        // service must already be available.
        com.bytedance.ug.sdk.share.api.panel.SharePanelConfig.Builder builder = new com.bytedance.ug.sdk.share.api.panel.SharePanelConfig.Builder(panelContent.activity)
                .withCancelBtnText(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_share_cancel))
                .withDisableGetShreInfo(panelContent.disableGetShareInfo)
                .withPanelActionCallback(
                        new OnPanelActionCallbackImpl(panelContent.onPanelActionCallback,panelContent.shareContent))
                .withShareContent(toShareContent(panelContent.shareContent, "panel"))
                .withPanelId(panelContent.panelId)
                .withResourceId(panelContent.resourceId)
                .withRequestData(panelContent.data)
                .withDisableGetShreInfo(panelContent.disableGetShareInfo)
                .withPanelItemsCallback(new PanelItemsCallbackAdapter(panelContent.panelItemsCallback));
        panel = builder.build();
    }

    public com.bytedance.ug.sdk.share.api.panel.SharePanelConfig getPanel() {
        return panel;
    }


    /**
     * Returns null for a null model. Otherwise it builds a new ShareContent from the model's
     * fields, extras, channel and strategy, plus a ShareEventCallbackAdapter tagged with from (the
     * constructor passes "panel"). The model itself may change: an empty panel id is replaced with
     * the configured one.
     */
    public static com.bytedance.ug.sdk.share.api.entity.ShareContent toShareContent(TTShareModel shareModel, String from) {
        /**
         * if panel id is null,set config panelid
         */
        ShareService.logService.d("gsdk_share_service","PanelContentWrapper.conver2ShareModel: " + shareModel + from);
        if (shareModel == null) {
            return null;
        }
        // If the configured panel id cannot be read, for example because ShareService.shareConfig
        // is null, the failure is logged and the model keeps its empty id.
        try {
            if (TextUtils.isEmpty(shareModel.getPanelId())) {
                shareModel.setPanelId(ShareService.shareConfig.panelId);
                ShareService.logService.d("gsdk_share_service","PanelContentWrapper.conver2ShareModel: " + ShareService.shareConfig.toString());
            }

        } catch (Exception e) {
            ShareService.logService.e("gsdk_share_service","PanelContentWrapper.conver2ShareModel: shareconfig panelId");
        }


        com.bytedance.ug.sdk.share.api.entity.ShareContent.Builder contentBuilder = new com.bytedance.ug.sdk.share.api.entity.ShareContent.Builder();
        // toInnerContentType is called twice with the same value, once for the content type and
        // once for the system share type. A null content type throws from its switch and is not
        // caught here.
        contentBuilder.setImage(shareModel.getImage())
                .setHiddenImageUrl(shareModel.getHiddenImageUrl())
                .setImageUrl(shareModel.getImageUrl())
                .setQrcodeImageUrl(shareModel.getQrcodeImageUrl())
                .setTargetUrl(shareModel.getTargetUrl())
                .setTitle(shareModel.getTitle())
                .setVideoUrl(shareModel.getVideoUrl())
                .setShareContentType(PanelContentWrapper.toInnerContentType(shareModel.getShareContentType()))
                .setSystemShareType(PanelContentWrapper.toInnerContentType(shareModel.getShareContentType()))
                .setText(shareModel.getText());


        // A fresh ShareExtraParams is always attached to the content, even when both reflective
        // lookups in setExtraInfo fail and add nothing to it.
        com.bytedance.ug.sdk.share.api.entity.ShareExtraParams extraParams = new com.bytedance.ug.sdk.share.api.entity.ShareExtraParams();
        setExtraInfo(shareModel, extraParams);

        contentBuilder.setExtraParams(extraParams);

        /**
         * shareChannelType
         */
        if (shareModel.getShareType() != null) {
            // The model's share type becomes a channel through TTShareItemType.getChannel and then
            // ShareChannelType.getShareItemType. Without a share type the builder's channel is
            // left unset.
            contentBuilder.setShareChannelType( com.bytedance.ug.sdk.share.api.panel.ShareChannelType.getShareItemType(TTShareItemType.getChannel(shareModel.getShareType())));
        }
        /**
         * shareStrategy
         */
        if (shareModel.getShareStrategy() != null) {
            // The strategy string, such as "sdk", is resolved by ShareStrategy.getStrategyByType.
            // A null string leaves the builder's strategy unset.
            contentBuilder.setShareStrategy(com.bytedance.ug.sdk.share.api.entity.ShareStrategy.getStrategyByType(shareModel.getShareStrategy()));
        }
        /**
         * ShareEventCallback
         */
        contentBuilder.setEventCallBack(new ShareEventCallbackAdapter(shareModel.getEventCallBack(),from));

        // The ShareEventCallbackAdapter set above is created even when the model has no event
        // callback, and it carries the from tag given by the caller.
        return contentBuilder.build();

    }

    /**
     * Looks up two optional helpers by reflection and stores what they return in extraParams. The
     * two try blocks are independent, so a failure in the first block does not stop the second
     * from running.
     */
    private static void setExtraInfo(TTShareModel shareModel, com.bytedance.ug.sdk.share.api.entity.ShareExtraParams extraParams) {

        ShareService.logService.d("gsdk_share_service","PanelContentWrapper.setExtraInfo");
        final String modelExtraParams = shareModel.getExtraParams();
        final ArrayList<String> hashTag = shareModel.getHashTag();
        final TTDYMicroAppInfo dyMicroAppInfo = shareModel.getDyMicroAppInfo();
        final TTDYAnchorAppInfo dyAnchorAppInfo = shareModel.getDyAnchorAppInfo();
        try {
            // Class.forName throws when ShareUtils is not on the classpath. The catch below then
            // logs the error and skips only this block's extra.
            Class cls = Class.forName("com.bytedance.ttgame.module.share.utils.ShareUtils");
            Method setExtraInfo = cls.getMethod("setExtraInfo",String.class,ArrayList.class,TTDYMicroAppInfo.class,TTDYAnchorAppInfo.class);
            // Static call (null receiver) with the model's extra params string, hash tags and two
            // info objects; the returned object is stored unchanged.
            Object object = setExtraInfo.invoke(null, modelExtraParams, hashTag, dyMicroAppInfo, dyAnchorAppInfo);
            ShareService.moduleLogger.d("setExtraInfo", "tiktok or douyin 设置额外参数");
            ShareService.logService.d("gsdk_share_service","setExtraInfo tiktok or douyin 设置额外参数");
            // The same return value goes to setDYExtra on the CN flavor and to setTiktokExtra
            // otherwise, never to both.
            if(FlavorUtilKt.isCnFlavor()){
                extraParams.setDYExtra(object);
            }else {
                extraParams.setTiktokExtra(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ShareService.moduleLogger.e("setExtraInfo", "设置tiktok or douyin额外参数失败，请检查时候引入相关模块: " + e.getMessage());
            ShareService.logService.e("gsdk_share_service","setExtraInfo 设置tiktok or douyin额外参数失败，请检查时候引入相关模块: " + e.getMessage());
        }

        try {
            // The second helper receives the whole TTShareModel, and its result is stored with
            // setWBExtra whatever the flavor.
            Class cls = Class.forName("com.bytedance.ttgame.module.share.WbShareUtils");
            Method setExtraInfo = cls.getMethod("setWbExtraInfo",TTShareModel.class);
            Object object = setExtraInfo.invoke(null, shareModel);
            ShareService.moduleLogger.d("setExtraInfo", "weibo 设置额外参数");
            ShareService.logService.d("gsdk_share_service","setExtraInfo weibo 设置额外参数");
            extraParams.setWBExtra(object);
        } catch (Exception e) {
            e.printStackTrace();
            ShareService.moduleLogger.e("setExtraInfo", "设置微博额外参数失败，请检查时候引入相关模块: " + e.getMessage());
            ShareService.logService.e("gsdk_share_service","setExtraInfo 设置微博额外参数失败，请检查时候引入相关模块: " + e.getMessage());
        }
    }

    /**
     * Copies the model's image, url, title, video and text fields, and its channel and strategy
     * when present, onto an existing ShareContent in place. The content's type, extras and event
     * callback stay as they were. If either argument is null the method does nothing.
     */
    public static void fillShareContent(TTShareModel shareModel, com.bytedance.ug.sdk.share.api.entity.ShareContent shareContent) {
        if (shareModel == null || shareContent == null) {
            return;
        }

        shareContent.setImage(shareModel.getImage());
        shareContent.setHiddenImageUrl(shareModel.getHiddenImageUrl());
        shareContent.setImageUrl(shareModel.getImageUrl());
        shareContent.setQrcodeImageUrl(shareModel.getQrcodeImageUrl());
        shareContent.setTargetUrl(shareModel.getTargetUrl());
        shareContent.setTitle(shareModel.getTitle());
        shareContent.setVideoUrl(shareModel.getVideoUrl());
        shareContent.setText(shareModel.getText());

        /**
         * shareChannelType
         */
        if (shareModel.getShareType() != null) {
            // A null share type on the model keeps the content's current channel rather than
            // clearing it; the strategy below follows the same rule.
            shareContent.setShareChannelType(com.bytedance.ug.sdk.share.api.panel.ShareChannelType.getShareItemType(TTShareItemType.getChannel(shareModel.getShareType())));
        }

        /**
         * shareStrategy
         */
        if (shareModel.getShareStrategy() != null) {
            shareContent.setShareStrategy(com.bytedance.ug.sdk.share.api.entity.ShareStrategy.getStrategyByType(shareModel.getShareStrategy()));
        }

    }

    /**
     * Builds a new TTShareModel from a library ShareContent, the opposite direction to
     * toShareContent, and returns null for null input. Two fields change name on the way: the
     * content's image url becomes the thumbnail url, and its target url becomes the link url.
     */
    public static TTShareModel toShareModel(com.bytedance.ug.sdk.share.api.entity.ShareContent shareContent) {
        if (shareContent == null) {
            return null;
        }

        TTShareModel.Builder modelBuilder = new TTShareModel.Builder();
        // toShareContentType throws on a null content type, so the content must carry one.
        modelBuilder.setImage(shareContent.getImage())
                .setHiddenImageUrl(shareContent.getHiddenImageUrl())
                .setThumbnailUrl(shareContent.getImageUrl())
                .setQrcodeImageUrl(shareContent.getQrcodeImageUrl())
                .setLinkUrl(shareContent.getTargetUrl())
                .setTitle(shareContent.getTitle())
                .setVideoUrl(shareContent.getVideoUrl())
                .setShareContentType(PanelContentWrapper.toShareContentType(shareContent.getShareContentType()))
                .setText(shareContent.getText());

        // Only the object from getDYExtra is passed to ShareUtils.copyExtrInfo, which fills in the
        // builder itself. If the class or method cannot be found, the error is logged and the
        // builder gets no extra info.
        if(shareContent.getExtraParams()!=null) {
            Object object = shareContent.getExtraParams().getDYExtra();
            try {
                Class cls = Class.forName("com.bytedance.ttgame.module.share.utils.ShareUtils");
                Method copyExtrInfo = cls.getMethod("copyExtrInfo",TTShareModel.Builder.class,Object.class);
                copyExtrInfo.invoke(null,modelBuilder,object);

            } catch (Exception e) {
                e.printStackTrace();
                ShareService.moduleLogger.e("copyExtraInfo", "请检查是否引入douyin or tiktok 模块: " + e.getMessage());
            }

        }

        /**
         * ShareChanelType
         */
        if (shareContent.getShareChanelType() != null) {
            // ShareItemTypeMapper returns null for channels it does not list, and in that case
            // setShareType receives null.
            modelBuilder.setShareType(ShareItemTypeMapper.toShareItemType(shareContent.getShareChanelType()));
        }

        // The content's event callback is always bridged, even when it is null.
        modelBuilder.setEventCallBack(new ShareEventCallbackBridge(shareContent.getEventCallBack()));


        /**
         *  map ShareStrategy
         */
        com.bytedance.ug.sdk.share.api.entity.ShareStrategy shareStrategy = shareContent.getShareStrategy();
        // Any enum value without a case below leaves the model's strategy unset, just like a null
        // strategy.
        if (shareStrategy != null) {
            switch (shareStrategy) {
                case NORMAL:
                    modelBuilder.setShareStrategy("sdk");
                    break;
                case SHARE_WITH_COMPONENT:
                    modelBuilder.setShareStrategy("sys");
                    break;
                case SHARE_WITH_IMAGE_TOKEN:
                    modelBuilder.setShareStrategy("image");
                    break;
                case SHARE_WITH_TOKEN:
                    modelBuilder.setShareStrategy("token");
                    break;
                case SHARE_WITH_VIDEO:
                    modelBuilder.setShareStrategy("video");
                    break;
                case SHARE_WITH_COMPONET_OPTIMIZE:
                    modelBuilder.setShareStrategy("sys_opt");
                    break;

            }
        }

        return modelBuilder.build();
    }

    /**
     * Returns null when shareDataToShareModel cannot build a model. Otherwise only the activity,
     * model, panel id and panel action callback are set; resource id, request data and the items
     * callback are not set here.
     */
    public static TTPanelContent toPanelContent(TTShareData shareData) {

        ShareService.logService.d("gsdk_share_service","PanelContentWrapper.shareContent2TTPanelContent: " + shareData);
        TTShareModel shareModel = shareDataToShareModel(shareData);
        if(shareModel == null) {
            return null;
        }
        TTPanelContentBuilder panelBuilder = new TTPanelContentBuilder(shareData.getActivity())
                .withShareContent(shareModel)
                .withPanelId(shareData.getPanelId())
                .withPanelActionCallback(shareData.getPanelActionCallback());
        return panelBuilder.build();
    }

    /**
     * Builds a TTShareModel from TTShareData by switching on the content type of its content
     * model. Each case copies only the fields that type uses, plus the strategy, share type and
     * event callback. Null data or a null content model returns null, and so does any content type
     * without a case here, such as FILE, ALL or MINI_APP.
     */
    public static TTShareModel shareDataToShareModel(TTShareData shareData) {
        ShareService.logService.d("gsdk_share_service","PanelContentWrapper.shareContent2TTShareModel: " + shareData);
        if (shareData == null || shareData.getShareContentModel()==null) {
            return null;
        }
        TTShareModel shareModel = null;
        // A null content type throws NullPointerException from this switch, which is not caught.
        switch (shareData.getShareContentModel().getShareContentType()) {
            case TEXT_IMAGE:
                // When the image url is empty, the local image path is used instead: imageUrl ""
                // with imagePath "/sdcard/a.png" gives imageUrl "/sdcard/a.png". The image code is
                // decoded separately into the bitmap.
                shareModel = new TTShareModel.Builder()
                        .setImage(decodeBase64Image(shareData.getShareContentModel().getImageCode()))
                        .setTitle(shareData.getShareContentModel().getTitle())
                        .setShareStrategy(shareData.getShareStrategy())
                        .setImageUrl(TextUtils.isEmpty(shareData.getShareContentModel().getImageUrl()) ? shareData.getShareContentModel().getImagePath() : shareData.getShareContentModel().getImageUrl())
                        .setShareType(shareData.getShareContentModel().getShareType())
                        .setShareContentType(shareData.getShareContentModel().getShareContentType())
                        .setEventCallBack(shareData.getEventCallBack())
                        .build();
                break;
            case IMAGE:
                // Requires a non-null getShareDouYinExtendModel object, because its hash tags and
                // info objects are read without a null check. The same resolved url fills both
                // imageUrl and hiddenImageUrl.
                shareModel = new TTShareModel.Builder()
                        .setImage(decodeBase64Image(shareData.getShareContentModel().getImageCode()))
                        .setShareStrategy(shareData.getShareStrategy())
                        .setIsOnlyShareImage(true)
                        .setImageUrl(TextUtils.isEmpty(shareData.getShareContentModel().getImageUrl()) ? shareData.getShareContentModel().getImagePath() : shareData.getShareContentModel().getImageUrl())
                        .setHiddenImageUrl(TextUtils.isEmpty(shareData.getShareContentModel().getImageUrl()) ? shareData.getShareContentModel().getImagePath() : shareData.getShareContentModel().getImageUrl())
                        .setHashTag(shareData.getShareContentModel().getShareDouYinExtendModel().getHashTag())
                        .setTTDYMicroAppInfo(shareData.getShareContentModel().getShareDouYinExtendModel().getDyMicroAppInfo())
                        .setTTDYAnchorAppInfo(shareData.getShareContentModel().getShareDouYinExtendModel().getDyAnchorAppInfo())
                        .setShareType(shareData.getShareContentModel().getShareType())
                        .setEventCallBack(shareData.getEventCallBack())
                        .build();
                break;
            case VIDEO:
                // Carries only the video url, or the video path when the url is empty. This case
                // also reads getShareDouYinExtendModel without a null check.
                shareModel = new TTShareModel.Builder()
                        .setShareStrategy(shareData.getShareStrategy())
                        .setIsOnlyShareVideo(true)
                        .setVideoUrl(TextUtils.isEmpty(shareData.getShareContentModel().getVideoUrl()) ? shareData.getShareContentModel().getVideoPath() : shareData.getShareContentModel().getVideoUrl())
                        .setHashTag(shareData.getShareContentModel().getShareDouYinExtendModel().getHashTag())
                        .setTTDYMicroAppInfo(shareData.getShareContentModel().getShareDouYinExtendModel().getDyMicroAppInfo())
                        .setTTDYAnchorAppInfo(shareData.getShareContentModel().getShareDouYinExtendModel().getDyAnchorAppInfo())
                        .setShareType(shareData.getShareContentModel().getShareType())
                        .setEventCallBack(shareData.getEventCallBack())
                        .build();
                break;
            case H5:
                // The description becomes the text, the web page url becomes the link url, and the
                // image url or path becomes the thumbnail url. This case sets no content type.
                shareModel = new TTShareModel.Builder()
                        .setTitle(shareData.getShareContentModel().getTitle())
                        .setText(shareData.getShareContentModel().getDesc())
                        .setLinkUrl(shareData.getShareContentModel().getWebPageUrl())
                        .setShareStrategy(shareData.getShareStrategy())
                        .setThumbnailUrl(TextUtils.isEmpty(shareData.getShareContentModel().getImageUrl()) ? shareData.getShareContentModel().getImagePath() : shareData.getShareContentModel().getImageUrl())
                        .setIsOnlyShareH5(true)
                        .setShareType(shareData.getShareContentModel().getShareType())
                        .setEventCallBack(shareData.getEventCallBack())
                        .build();
                break;
            case NORMAL:
                // Hash tags and the group label come from getShareTapTapExtendModel, which must be
                // non-null for this case.
                shareModel = new TTShareModel.Builder()
                        .setTitle(shareData.getShareContentModel().getTitle())
                        .setShareStrategy(shareData.getShareStrategy())
                        .setImageUrl(TextUtils.isEmpty(shareData.getShareContentModel().getImageUrl()) ? shareData.getShareContentModel().getImagePath() : shareData.getShareContentModel().getImageUrl())
                        .setText(shareData.getShareContentModel().getDesc())
                        .setHashTag(shareData.getShareContentModel().getShareTapTapExtendModel().getHashTags())
                        .setGroupLabelId(shareData.getShareContentModel().getShareTapTapExtendModel().getGroupLabelId())
                        .setShareContentType(shareData.getShareContentModel().getShareContentType())
                        .setShareType(shareData.getShareContentModel().getShareType())
                        .setEventCallBack(shareData.getEventCallBack())
                        .build();
                break;
            case TEXT:
                // Only the title is carried as content, and setIsOnlyShareText marks the model as
                // text-only.
                shareModel = new TTShareModel.Builder()
                        .setTitle(shareData.getShareContentModel().getTitle())
                        .setShareStrategy(shareData.getShareStrategy())
                        .setIsOnlyShareText(true)
                        .setShareType(shareData.getShareContentModel().getShareType())
                        .setEventCallBack(shareData.getEventCallBack())
                        .build();
                break;
            case SUPER_GROUP:
                // Like TEXT_IMAGE, plus the content model's WB extra passed through setWBExtra.
                // This is the last case, so it needs no break.
                shareModel = new TTShareModel.Builder()
                        .setImage(decodeBase64Image(shareData.getShareContentModel().getImageCode()))
                        .setTitle(shareData.getShareContentModel().getTitle())
                        .setShareStrategy(shareData.getShareStrategy())
                        .setImageUrl(TextUtils.isEmpty(shareData.getShareContentModel().getImageUrl()) ? shareData.getShareContentModel().getImagePath() : shareData.getShareContentModel().getImageUrl())
                        .setShareType(shareData.getShareContentModel().getShareType())
                        .setWBExtra(shareData.getShareContentModel().getWBExtra())
                        .setShareContentType(shareData.getShareContentModel().getShareContentType())
                        .setEventCallBack(shareData.getEventCallBack())
                        .build();
        }

        return shareModel;
    }

    /**
     * Only the text between the first and second comma is base64-decoded; for "header,payload"
     * just "payload" is used. Returns null when the string is null, has no comma, is not valid
     * base64, or when BitmapFactory cannot decode the bytes.
     */
    private static Bitmap decodeBase64Image(String imageCode) {

        Bitmap image = null;
        try {
            // base64解码
            byte[] imageBytes = Base64.decode(imageCode.split(",")[1], Base64.DEFAULT);

            // 将解密的数据转换成bitmap
            image = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return image;
    }


    /**
     * Maps each listed constant to the library constant of the same name. A value without a case
     * falls to ALL, and a null argument throws from the switch.
     */
    public static com.bytedance.ug.sdk.share.api.entity.ShareContentType toInnerContentType(TTShareContentType contentType) {
        com.bytedance.ug.sdk.share.api.entity.ShareContentType ugShareContentType = null;
        switch (contentType) {
            case TEXT:
                ugShareContentType = com.bytedance.ug.sdk.share.api.entity.ShareContentType.TEXT;
                break;
            case FILE:
                ugShareContentType = com.bytedance.ug.sdk.share.api.entity.ShareContentType.FILE;
                break;
            case IMAGE:
                ugShareContentType = com.bytedance.ug.sdk.share.api.entity.ShareContentType.IMAGE;
                break;
            case VIDEO:
                ugShareContentType = com.bytedance.ug.sdk.share.api.entity.ShareContentType.VIDEO;
                break;
            case ALL:
                ugShareContentType = com.bytedance.ug.sdk.share.api.entity.ShareContentType.ALL;
                break;
            case H5:
                ugShareContentType = com.bytedance.ug.sdk.share.api.entity.ShareContentType.H5;
                break;
            case MINI_APP:
                ugShareContentType = com.bytedance.ug.sdk.share.api.entity.ShareContentType.MINI_APP;
                break;
            case TEXT_IMAGE:
                ugShareContentType = com.bytedance.ug.sdk.share.api.entity.ShareContentType.TEXT_IMAGE;
                break;
            case SUPER_GROUP:
                ugShareContentType = com.bytedance.ug.sdk.share.api.entity.ShareContentType.SUPER_GROUP;
                break;
            default:
                ugShareContentType = com.bytedance.ug.sdk.share.api.entity.ShareContentType.ALL;
                break;
        }
        return ugShareContentType;
    }

    /**
     * Same mapping in the other direction. The default label sits before SUPER_GROUP, but Java
     * matches labels by value, so SUPER_GROUP still maps to SUPER_GROUP and only unlisted values
     * become ALL.
     */
    public static TTShareContentType toShareContentType(com.bytedance.ug.sdk.share.api.entity.ShareContentType contentType) {
        TTShareContentType ttShareContentType = null;
        switch (contentType) {
            case TEXT:
                ttShareContentType = TTShareContentType.TEXT;
                break;
            case FILE:
                ttShareContentType = TTShareContentType.FILE;
                break;
            case IMAGE:
                ttShareContentType = TTShareContentType.IMAGE;
                break;
            case VIDEO:
                ttShareContentType = TTShareContentType.VIDEO;
                break;
            case ALL:
                ttShareContentType = TTShareContentType.ALL;
                break;
            case H5:
                ttShareContentType = TTShareContentType.H5;
                break;
            case MINI_APP:
                ttShareContentType = TTShareContentType.MINI_APP;
                break;
            case TEXT_IMAGE:
                ttShareContentType = TTShareContentType.TEXT_IMAGE;
                break;
            default:
                ttShareContentType = TTShareContentType.ALL;
                break;
            case SUPER_GROUP:
                ttShareContentType = TTShareContentType.SUPER_GROUP;
                break;

        }
        return ttShareContentType;
    }
}
