/*
 * Opens the PictureSelector library's gallery and full-screen preview with GlideEngine as the
 * image loader. pickMedia maps mediaType to an image, video or mixed gallery and styles the title
 * bar, bottom bar and main list. It sets the limits, the compression, the sandbox copy and a
 * custom toast for over-long videos, restricts the queried MIME types, and delivers the chosen
 * items to the callback. The Dispatch variants open the same screens with the library's default
 * styling. Both preview methods post their work to the activity's UI thread.
 */
package com.bytedance.ttgame.module.rn.modules;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.bytedance.ttgame.module.rn.impl.R;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.interfaces.OnSelectLimitTipsListener;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.luck.picture.lib.utils.DensityUtil;
import com.luck.picture.lib.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MediaSelector {

    public static void previewMedia(final Activity activity, int position, ArrayList<LocalMedia> selectedMedia, boolean canDownload, boolean showPosition, boolean useHugeMode) {
        TitleBarStyle numberBlueTitleBarStyle = new TitleBarStyle();
        // With the title bar hidden, the preview shows only the media over a dark background.
        numberBlueTitleBarStyle.setHideTitleBar(true);

        PictureSelectorStyle selectorStyle = new PictureSelectorStyle();
        selectorStyle.setTitleBarStyle(numberBlueTitleBarStyle);

        SelectMainStyle mainStyle = new SelectMainStyle();


        mainStyle.setPreviewBackgroundColor(ContextCompat.getColor(activity,
                R.color.ps_color_90_black));
        selectorStyle.setSelectMainStyle(mainStyle);

        // Posting to the UI thread lets callers on other threads start the preview activity. If
        // the caller is already on the UI thread, it runs at once.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PictureSelector.create(activity)
                        .openPreview()
                        .setSelectorUIStyle(selectorStyle)
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .isPreviewFullScreenMode(true)
                        .isHidePreviewDownload(!canDownload)
                        // not in the served picture selector: .isShowSelectedPosition(showPosition)
                        // not in the served picture selector: .isUseHugeImagePreviewMode(useHugeMode)
                        .startActivityPreview(position, false, selectedMedia);
            }
        });
    }

    /**
     * Same preview as previewMedia but without the custom style, so the library's default title
     * bar and background are used.
     */
    public static void previewMediaDispatch(final Activity activity, int position, ArrayList<LocalMedia> selectedMedia, boolean canDownload, boolean showPosition, boolean useHugeMode) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PictureSelector.create(activity)
                        .openPreview()
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .isPreviewFullScreenMode(true)
                        .isHidePreviewDownload(!canDownload)
                        // not in the served picture selector: .isShowSelectedPosition(showPosition)
                        // not in the served picture selector: .isUseHugeImagePreviewMode(useHugeMode)
                        .startActivityPreview(position, false, selectedMedia);
            }
        });
    }


    /**
     * videoTimeLimit is the longest selectable video in seconds, and videoLengthExceedLimit is the
     * toast text shown when it is exceeded. selectedResult preselects items, and maxNum caps how
     * many can be chosen.
     */
    public static void pickMedia(Context context, String mediaType, boolean useCompress, int itemSpacing, boolean isGif, int maxNum, List<LocalMedia> selectedResult, boolean isShowCamera, int videoTimeLimit, String videoLengthExceedLimit, OnResultCallbackListener<LocalMedia> callback) {
        int time = videoTimeLimit; // 秒
        SelectMainStyle mainStyle = new SelectMainStyle();

        // Any mediaType other than "video" or "all", including null, gives an image-only gallery.
        // Video mode uses a plain checkmark instead of numbered selection badges.
        int mediaPickType = SelectMimeType.ofImage();
        if ("video".equals(mediaType)) {
            mediaPickType = SelectMimeType.ofVideo();
            mainStyle.setSelectNumberStyle(false);
            mainStyle.setSelectBackground(R.drawable.ps_default_video_selector);
        } else if ("all".equals(mediaType)) {
            mediaPickType = SelectMimeType.ofAll();
            mainStyle.setSelectNumberStyle(true);
            mainStyle.setSelectBackground(R.drawable.ps_default_num_selector);
        } else {
            mainStyle.setSelectNumberStyle(true);
            mainStyle.setSelectBackground(R.drawable.ps_default_num_selector);
        }
        // Shared styling for the main list and preview: a white "send" button and a select
        // checkbox in the preview, plus a strip of selected items.
        mainStyle.setPreviewSelectNumberStyle(false);
        mainStyle.setPreviewDisplaySelectGallery(true);
        mainStyle.setPreviewSelectBackground(R.drawable.ps_preview_checkbox_selector);
        mainStyle.setSelectNormalBackgroundResources(R.drawable.ps_select_complete_normal_bg);
        mainStyle.setSelectNormalTextColor(ContextCompat.getColor(context, R.color.ps_color_white));
        mainStyle.setSelectNormalText(context.getString(R.string.ps_send));
        mainStyle.setAdapterPreviewGalleryBackgroundResource(R.drawable.ps_preview_gallery_bg);
        // 52 dp becomes pixels for this device, for example about 156 px at a density of 3.0.
        mainStyle.setAdapterPreviewGalleryItemSize(DensityUtil.dip2px(context, 52));
        mainStyle.setPreviewSelectText(context.getString(R.string.ps_select));
        mainStyle.setPreviewSelectTextSize(14);
        mainStyle.setPreviewSelectTextColor(ContextCompat.getColor(context, R.color.ps_color_white));
        mainStyle.setPreviewSelectMarginRight(DensityUtil.dip2px(context, 6));
        mainStyle.setSelectBackgroundResources(R.drawable.ps_select_complete_bg);
        mainStyle.setSelectText(context.getString(R.string.ps_send));
        mainStyle.setSelectTextColor(ContextCompat.getColor(context, R.color.ps_color_white));
        mainStyle.setMainListBackgroundColor(Color.WHITE);
        mainStyle.setCompleteSelectRelativeTop(true);
        mainStyle.setPreviewSelectRelativeBottom(true);
        mainStyle.setAdapterItemIncludeEdge(false);
        mainStyle.setStatusBarColor(Color.WHITE);
        mainStyle.setNavigationBarColor(Color.WHITE);
        mainStyle.setDarkStatusBarBlack(true);

        // 标题栏主题风格
        TitleBarStyle numberBlueTitleBarStyle = new TitleBarStyle();
        numberBlueTitleBarStyle.setHideCancelButton(true);
        numberBlueTitleBarStyle.setAlbumTitleRelativeLeft(true);
        // 使用ps_album_bg.png图片作为相册title背景
        numberBlueTitleBarStyle.setTitleAlbumBackgroundResource(R.drawable.ps_album_bg);
        // 使用ps_ic_grey_arrow.png图片作为相册title右侧箭头
        numberBlueTitleBarStyle.setTitleDrawableRightResource(R.drawable.ps_ic_grey_arrow);
        // 使用ps_ic_black_back.png图片作为相册左侧返回箭头
        numberBlueTitleBarStyle.setTitleLeftBackResource(R.drawable.ps_ic_black_back);
        numberBlueTitleBarStyle.setPreviewTitleLeftBackResource(R.drawable.ps_ic_black_back);
        numberBlueTitleBarStyle.setTitleBackgroundColor(Color.WHITE);


        // 底部导航栏主题风格
        BottomNavBarStyle numberBlueBottomNavStyle = new BottomNavBarStyle();
        numberBlueBottomNavStyle.setBottomPreviewNarBarBackgroundColor(ContextCompat.getColor(context, R.color.ps_color_half_grey));
        numberBlueBottomNavStyle.setBottomPreviewNormalText(context.getString(R.string.ps_preview));
        numberBlueBottomNavStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(context, R.color.ps_color_9b));
        numberBlueBottomNavStyle.setBottomPreviewNormalTextSize(16);
        numberBlueBottomNavStyle.setCompleteCountTips(false);
        numberBlueBottomNavStyle.setBottomPreviewSelectText(context.getString(R.string.ps_preview_num));
        numberBlueBottomNavStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(context, R.color.ps_color_white));


        // 已完成样式主题风格
        PictureSelectorStyle selectorStyle = new PictureSelectorStyle();
        selectorStyle.setTitleBarStyle(numberBlueTitleBarStyle);
        selectorStyle.setBottomBarStyle(numberBlueBottomNavStyle);
        selectorStyle.setSelectMainStyle(mainStyle);


        PictureSelectionModel selectionModel = PictureSelector.create(context)
                .openGallery(mediaPickType)
                .setImageEngine(GlideEngine.createGlideEngine())

                .setCompressEngine(useCompress ? new ImageCompressEngine() : null)
                .setSelectMaxDurationSecond(time)
                .setSelectLimitTipsListener(new OnSelectLimitTipsListener() {

                    @Override
                    public boolean onSelectLimitTips(Context context, LocalMedia media, SelectorConfig config, int limitType) {
                        // limit type 8: video duration limit exceeded
                        if (limitType == 8) {
                            // 自定义提示文案
                            ToastUtils.showToast(context, videoLengthExceedLimit);
                            return true;
                        }
                        return false;
                    }
                })
                .setSelectorUIStyle(selectorStyle)
                .setImageSpanCount(itemSpacing)
                .isPageStrategy(true, true)
                .isDisplayTimeAxis(false)
                .isOriginalControl(false)
                .isGif(isGif)
                .setMaxSelectNum(maxNum)


                .setSelectedData(selectedResult)
                .isDisplayCamera(isShowCamera)
                .setSandboxFileEngine(new MediaSandBoxEngine())
                .isMaxSelectEnabledMask(true)
                .setFilterMinFileSize(0);//按文件大小筛选
        // Must run before forResult, which launches the picker with the options as they stand.
        setQueryOnlyMimeType(mediaPickType, isGif, selectionModel);

        selectionModel.forResult(callback);

    }


    /**
     * Lighter variant of pickMedia with the same type mapping, compression, duration cap,
     * selection limit, preselection, camera option and sandbox copy. Everything else, including
     * styling, column count and limit tips, is left at the library's defaults. isGif here only
     * affects the MIME filter.
     */
    public static void pickMediaDispatch(Context context, String mediaType, boolean useCompress, int itemSpacing, boolean isGif, int maxNum, List<LocalMedia> selectedResult, boolean isShowCamera, int videoTimeLimit, String videoLengthExceedLimit, OnResultCallbackListener<LocalMedia> callback) {
        int mediaPickType = SelectMimeType.ofImage();
        if ("video".equals(mediaType)) {
            mediaPickType = SelectMimeType.ofVideo();
        } else if ("all".equals(mediaType)) {
            mediaPickType = SelectMimeType.ofAll();
        }
        PictureSelectionModel selectionModel = PictureSelector.create(context)
                .openGallery(mediaPickType)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCompressEngine(useCompress ? new ImageCompressEngine() : null)
                .setSelectMaxDurationSecond(videoTimeLimit)
                .setMaxSelectNum(maxNum)
                .setSelectedData(selectedResult)
                .isDisplayCamera(isShowCamera)
                .setSandboxFileEngine(new MediaSandBoxEngine());

        setQueryOnlyMimeType(mediaPickType, isGif, selectionModel);

        // not in the served picture selector: forResultDispatch (the picker in its own process)
        selectionModel.forResult(callback);

    }

    /**
     * A video gallery gets no MIME restriction. An image gallery is limited to BMP, JPEG, PNG,
     * "image/jpg" and WEBP. The mixed gallery adds MP4 to those image types. GIF is added in
     * either case only when isGif is true.
     */
    private static void setQueryOnlyMimeType(int finalMediaPickType, boolean isGif, PictureSelectionModel selectionModel) {
        if (finalMediaPickType != SelectMimeType.ofVideo()) {
            if (finalMediaPickType == SelectMimeType.ofImage()) {
                selectionModel.setQueryOnlyMimeType(PictureMimeType.ofBMP(),
                        PictureMimeType.ofJPEG(),
                        PictureMimeType.ofPNG(),
                        "image/jpg",
                        PictureMimeType.ofWEBP(),
                        isGif ? PictureMimeType.ofGIF() : "");
            } else {
                selectionModel.setQueryOnlyMimeType(PictureMimeType.ofMP4(),
                        PictureMimeType.ofBMP(),
                        PictureMimeType.ofJPEG(),
                        PictureMimeType.ofPNG(),
                        "image/jpg",
                        PictureMimeType.ofWEBP(),
                        isGif ? PictureMimeType.ofGIF() : "");
            }

        }
    }
}
