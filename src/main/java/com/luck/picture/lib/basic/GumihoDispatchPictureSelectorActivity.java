/*
 * Hosts the picker when it is launched by intent, building either an external preview or a gallery
 * selection from the intent extras. onCreate first decides the mode, then immersive() builds the
 * matching PictureSelector model and colors the system bars, then the container layout is set and
 * the matching fragment is injected. In gallery mode the caller's binder from the extras is
 * wrapped as an IResultAidlListener, and each result or cancellation is forwarded through it. The
 * static engine register must be assigned before launch, since both modes ask it for engines. The
 * configured language is applied when the base context is attached and again on every
 * configuration change.
 */
package com.luck.picture.lib.basic;

import android.Manifest;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.luck.picture.lib.PictureSelectorFragment;
import com.luck.picture.lib.PictureSelectorPreviewFragment;
import com.luck.picture.lib.R;
import com.luck.picture.lib.aidl.IResultAidlListener;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.dialog.RemindDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.immersive.ImmersiveManager;
import com.luck.picture.lib.interfaces.OnCallbackListener;
import com.luck.picture.lib.interfaces.OnPermissionDeniedListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.interfaces.OnSelectLimitTipsListener;
import com.luck.picture.lib.language.PictureLanguageUtils;
import com.luck.picture.lib.manager.SelectedManager;
import com.luck.picture.lib.permissions.PermissionConfig;
import com.luck.picture.lib.permissions.PermissionUtil;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.luck.picture.lib.utils.DensityUtil;
import com.luck.picture.lib.utils.StyleUtils;
import com.luck.picture.lib.utils.ToastUtils;

import java.util.ArrayList;

public class GumihoDispatchPictureSelectorActivity extends AppCompatActivity {

    private String TAG = "[selector]-GumihoDispatchPictureSelectorActivity";


    /**
     * Process-wide engine source read in immersive(). It must be non-null before onCreate runs, or
     * the getImageEngine calls throw.
     */
    public static IPictureSelectorEngineRegister pictureSelectorEngineRegister;


    /**
     * Only one of the two models is built per launch, chosen by isPreview.
     */
    private PictureSelectionModel pictureSelectionModel;
    private PictureSelectionPreviewModel pictureSelectionPreviewModel;
    private boolean isPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "create");
        super.onCreate(savedInstanceState);
        // Preview mode needs the external_preview extra set to true; an absent or false extra
        // means gallery mode. The flag is set before immersive() and setupFragmentForDispatch(),
        // which both branch on it.
        isPreview = getIntent().hasExtra("com.luck.picture.lib.external_preview")
                && getIntent().getBooleanExtra("com.luck.picture.lib.external_preview", false);
        immersive();
        // Runs after immersive(), so these system UI flags replace the visibility flags set by
        // immersion(). The window flags and status bar color set there stay in place.
        hideSystemNavigationBarStatusBar(true);
        // Set before setupFragmentForDispatch injects the fragment.
        setContentView(R.layout.ps_activity_container);
        setupFragmentForDispatch();
    }

    /**
     * dispatch 选择器
     */
    private void immersive() {
        // Preview mode only needs a title bar style and a dark preview background. This branch
        // sets no status or navigation bar color on its own style.
        if (isPreview) {
            TitleBarStyle titleBarStyle = new TitleBarStyle();
            titleBarStyle.setHideCancelButton(true);
            titleBarStyle.setAlbumTitleRelativeLeft(true);
            titleBarStyle.setTitleAlbumBackgroundResource(R.drawable.ps_album_bg);
            titleBarStyle.setTitleDrawableRightResource(R.drawable.ps_ic_grey_arrow);
            titleBarStyle.setTitleLeftBackResource(R.drawable.ps_ic_black_back);
            titleBarStyle.setPreviewTitleLeftBackResource(R.drawable.ps_ic_black_back);
            titleBarStyle.setTitleBackgroundColor(Color.WHITE);
            PictureSelectorStyle selectorStyle = new PictureSelectorStyle();
            selectorStyle.setTitleBarStyle(titleBarStyle);
            SelectMainStyle mainStyle = new SelectMainStyle();
            mainStyle.setPreviewBackgroundColor(ContextCompat.getColor(this, R.color.ps_color_90_black));
            selectorStyle.setSelectMainStyle(mainStyle);
            // The preview model is given only the image engine; no result listener is wired in
            // this branch.
            pictureSelectionPreviewModel =
                    PictureSelector.create(this)
                            .openPreview()
                            .isPreviewFullScreenMode(true)
                            .setImageEngine(pictureSelectorEngineRegister.getImageEngine())
                            .setSelectorUIStyle(selectorStyle);
        } else {
            SelectMainStyle selectMainStyle = new SelectMainStyle();
            // The mode comes from the choose_type extra. "video" selects videos with plain check
            // marks and "all" selects both kinds. Any other value, or a missing extra, falls back
            // to images. The last two use numbered selection.
            int chooseMode = SelectMimeType.ofImage();
            String chooseType = getIntent().getStringExtra("com.luck.picture.lib.choose_type");
            if ("video".equals(chooseType)) {
                chooseMode = SelectMimeType.ofVideo();
                selectMainStyle.setSelectNumberStyle(false);
                selectMainStyle.setSelectBackground(R.drawable.ps_default_video_selector);
            } else if ("all".equals(chooseType)) {
                chooseMode = SelectMimeType.ofAll();
                selectMainStyle.setSelectNumberStyle(true);
                selectMainStyle.setSelectBackground(R.drawable.ps_default_num_selector);
            } else {
                selectMainStyle.setSelectNumberStyle(true);
                selectMainStyle.setSelectBackground(R.drawable.ps_default_num_selector);
            }
            // The preview and list styling from here on is the same for every mode.
            selectMainStyle.setPreviewSelectNumberStyle(false);
            selectMainStyle.setPreviewDisplaySelectGallery(true);
            selectMainStyle.setPreviewSelectBackground(R.drawable.ps_preview_checkbox_selector);
            selectMainStyle.setSelectNormalBackgroundResources(R.drawable.ps_select_complete_normal_bg);
            selectMainStyle.setSelectNormalTextColor(ContextCompat.getColor(this, R.color.ps_color_white));
            selectMainStyle.setSelectNormalText(getString(R.string.ps_send));
            selectMainStyle.setAdapterPreviewGalleryBackgroundResource(R.drawable.ps_preview_gallery_bg);
            // Sizes are given in dp and converted to pixels for this display; for example, 52 dp
            // becomes 156 px at density 3.
            selectMainStyle.setAdapterPreviewGalleryItemSize(DensityUtil.dip2px(this, 52));
            selectMainStyle.setPreviewSelectText(getString(R.string.ps_select));
            selectMainStyle.setPreviewSelectTextSize(14);
            selectMainStyle.setPreviewSelectTextColor(ContextCompat.getColor(this, R.color.ps_color_white));
            selectMainStyle.setPreviewSelectMarginRight(DensityUtil.dip2px(this, 6));
            selectMainStyle.setSelectBackgroundResources(R.drawable.ps_select_complete_bg);
            selectMainStyle.setSelectText(getString(R.string.ps_send));
            selectMainStyle.setSelectTextColor(ContextCompat.getColor(this, R.color.ps_color_white));
            selectMainStyle.setMainListBackgroundColor(Color.WHITE);
            selectMainStyle.setCompleteSelectRelativeTop(true);
            selectMainStyle.setPreviewSelectRelativeBottom(true);
            selectMainStyle.setAdapterItemIncludeEdge(false);
            selectMainStyle.setStatusBarColor(Color.WHITE);
            selectMainStyle.setNavigationBarColor(Color.WHITE);
            selectMainStyle.setDarkStatusBarBlack(true);

            TitleBarStyle titleBarStyle = new TitleBarStyle();
            titleBarStyle.setHideCancelButton(true);
            titleBarStyle.setAlbumTitleRelativeLeft(true);
            titleBarStyle.setTitleAlbumBackgroundResource(R.drawable.ps_album_bg);
            titleBarStyle.setTitleDrawableRightResource(R.drawable.ps_ic_grey_arrow);
            titleBarStyle.setTitleLeftBackResource(R.drawable.ps_ic_black_back);
            titleBarStyle.setPreviewTitleLeftBackResource(R.drawable.ps_ic_black_back);
            titleBarStyle.setTitleBackgroundColor(Color.WHITE);

            BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
            bottomNavBarStyle.setBottomPreviewNarBarBackgroundColor(ContextCompat.getColor(this, R.color.ps_color_20));
            bottomNavBarStyle.setBottomPreviewNormalText(getString(R.string.ps_preview));
            bottomNavBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(this, R.color.ps_color_20));
            bottomNavBarStyle.setBottomPreviewNormalTextSize(16);
            bottomNavBarStyle.setCompleteCountTips(false);
            bottomNavBarStyle.setBottomPreviewSelectText(getString(R.string.ps_preview_num));
            bottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(this, R.color.ps_color_white));
            PictureSelectorStyle selectorStyle = new PictureSelectorStyle();
            selectorStyle.setTitleBarStyle(titleBarStyle);
            selectorStyle.setBottomBarStyle(bottomNavBarStyle);
            selectorStyle.setSelectMainStyle(selectMainStyle);

            // Defaults when an extra is absent: no compression, duration 0, 4 columns, GIFs
            // allowed, at most 9 items, no camera entry.
            boolean needCompress = getIntent().getBooleanExtra("com.luck.picture.lib.need_compress", false);
            int maxVideoDuration = getIntent().getIntExtra("com.luck.picture.lib.max_video_duration", 0);
            String maxVideoDurationHint = getIntent().getStringExtra("com.luck.picture.lib.max_video_duration_hint");
            int spanCount = getIntent().getIntExtra("com.luck.picture.lib.span_count", 4);
            boolean isGif = getIntent().getBooleanExtra("com.luck.picture.lib.is_gif", true);
            int maxSelectCount = getIntent().getIntExtra("com.luck.picture.lib.max_select_count", 9);
            boolean isDisplayCamera = getIntent().getBooleanExtra("com.luck.picture.lib.is_display_camera", false);
            // Copies the preselected items. This extra must be present, because a null list makes
            // the copy constructor throw.
            ArrayList<LocalMedia> selectedArrayList = new ArrayList<>(getIntent().getParcelableArrayListExtra("com.luck.picture.lib.external_preview_list"));
            // This bundle must be present, as getBinder is called on it directly below.
            Bundle bundle = getIntent().getBundleExtra("com.luck.picture.lib.extra_dispatch_listener");
            // Assigned to a static field of the config, so it replaces any listener set earlier in
            // the process.
            PictureSelectionConfig.onPermissionDeniedListener = new OnPermissionDeniedListener() {
                @Override
                public void onDenied(Fragment fragment, String[] permissionArray, int requestCode, OnCallbackListener<Boolean> call) {
                    String permission;
                    // The message is chosen by the first requested permission only: camera, then
                    // audio recording, and storage for everything else.
                    if (TextUtils.equals(permissionArray[0], PermissionConfig.CAMERA[0])) {
                        permission = "缺少相机权限\n可能会导致不能使用摄像头功能";
                    } else if (TextUtils.equals(permissionArray[0], Manifest.permission.RECORD_AUDIO)) {
                        permission = "缺少录音权限\n访问您设备上的音频、媒体内容和文件";
                    } else {
                        permission = "缺少存储权限\n访问您设备上的照片、媒体内容和文件";
                    }
                    RemindDialog dialog = RemindDialog.buildDialog(fragment.getContext(), permission);
                    dialog.setButtonText("去设置");
                    dialog.setButtonTextColor(0xFF7D7DFF);
                    dialog.setContentTextColor(0xFF333333);
                    dialog.setOnDialogClickListener(new RemindDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens this app's system settings through the fragment with the
                            // original request code, then closes the dialog.
                            PermissionUtil.goIntentSetting(fragment, true, requestCode);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            };
            // Wraps the caller's binder. For a binder from another process this gives a Proxy, so
            // each callback below becomes a Binder transaction back to the caller.
            PictureSelectionConfig.iResultAidlListener = IResultAidlListener.Stub.asInterface(
                    bundle.getBinder("com.luck.picture.lib.extra_dispatch_listener"));
            // Results and cancellations go back only through the AIDL listener. Any exception,
            // such as a RemoteException when the caller's process has gone or a null listener, is
            // printed and swallowed so the picker keeps running.
            PictureSelectionConfig.onResultCallListener = new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(ArrayList<LocalMedia> result) {
                    try {
                        PictureSelectionConfig.iResultAidlListener.onResult(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancel() {
                    try {
                        PictureSelectionConfig.iResultAidlListener.onCancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            pictureSelectionModel = PictureSelector.create(this).openGallery(chooseMode)
                    .setImageEngine(pictureSelectorEngineRegister.getImageEngine())
                    .setSelectMaxDurationSecond(maxVideoDuration)
                    .setSelectLimitTipsListener(new OnSelectLimitTipsListener() {
                        @Override
                        public boolean onSelectLimitTips(Context context, PictureSelectionConfig config, int limitType) {
                            // 8: selected video exceeds the maximum duration
                            if (limitType == 8) {
                                ToastUtils.showToast(context, maxVideoDurationHint);
                                return true;
                            }
                            return false;
                        }
                    })
                    .setSelectorUIStyle(selectorStyle)
                    .setImageSpanCount(spanCount)
                    .isPageStrategy(true, true)
                    .isDisplayTimeAxis(false)
                    .isOriginalControl(false)
                    .isGif(isGif)
                    .setMaxSelectNum(maxSelectCount)
                    .setSelectedData(selectedArrayList)
                    .isDisplayCamera(isDisplayCamera)
                    .setSandboxFileEngine(pictureSelectorEngineRegister.getSandBoxFileEngine())
                    .isMaxSelectEnabledMask(true)
                    .setFilterMinFileSize(0L);
            // A compress engine is attached only when the caller asked for compression.
            if (needCompress) {
                pictureSelectionModel
                        .setCompressEngine(pictureSelectorEngineRegister.getCompressEngine());
            }
            setQueryOnlyMimeType(chooseMode, isGif, pictureSelectionModel);
            // Called last, after the optional compress engine and the MIME filter have been set on
            // the model.
            pictureSelectionModel.forResultDispatch();
        }
        // Runs for both modes and reads the style from the static PictureSelectionConfig, not from
        // the local style objects above.
        SelectMainStyle selectMainStyle = PictureSelectionConfig.selectorStyle.getSelectMainStyle();
        int statusBarColor = selectMainStyle.getStatusBarColor();
        int navigationBarColor = selectMainStyle.getNavigationBarColor();
        boolean isDarkStatusBarBlack = selectMainStyle.isDarkStatusBarBlack();
        statusBarColor = StyleUtils.checkStyleValidity(statusBarColor) ? statusBarColor
                : ContextCompat.getColor(this, R.color.ps_color_grey);
        navigationBarColor = StyleUtils.checkStyleValidity(navigationBarColor) ? navigationBarColor
                : ContextCompat.getColor(this, R.color.ps_color_grey);
        ImmersiveManager.immersiveAboveAPI23(this, statusBarColor, navigationBarColor, isDarkStatusBarBlack);
        // Runs after the bar colors are applied. On API 23 and above it then makes the status bar
        // transparent with dark icons.
        immersion();
    }

    /**
     * 根据不同类型，设置查询条件
     *
     * @param mediaType
     * @param isGif
     */
    private static void setQueryOnlyMimeType(int mediaType,
                                             boolean isGif,
                                             PictureSelectionModel pictureSelectionModel) {
        // Video mode sets no filter at all. Image mode allows BMP, JPEG, PNG, JPG and WEBP. Any
        // other mode, which here is the all mode, adds MP4 as the only video type. GIF is included
        // only when isGif is true; otherwise an empty string takes its slot.
        if (mediaType != SelectMimeType.ofVideo()) {
            if (mediaType == SelectMimeType.ofImage()) {
                pictureSelectionModel.setQueryOnlyMimeType(
                        PictureMimeType.ofBMP(),
                        PictureMimeType.ofJPEG(),
                        PictureMimeType.ofPNG(),
                        PictureMimeType.ofJPG(),
                        PictureMimeType.ofWEBP(),
                        isGif ? PictureMimeType.ofGIF() : "");
            } else {
                pictureSelectionModel.setQueryOnlyMimeType(
                        PictureMimeType.ofMP4(),
                        PictureMimeType.ofBMP(),
                        PictureMimeType.ofJPEG(),
                        PictureMimeType.ofPNG(),
                        PictureMimeType.ofJPG(),
                        PictureMimeType.ofWEBP(),
                        isGif ? PictureMimeType.ofGIF() : "");
            }
        }
    }


    /**
     * Injects the preview fragment or the gallery fragment, depending on isPreview.
     */
    private void setupFragmentForDispatch() {
        if (isPreview) {
            // The start position defaults to the first item.
            int position = getIntent().getIntExtra("com.luck.picture.lib.current_preview_position", 0);
            PictureSelectorPreviewFragment pictureSelectorPreviewFragment = PictureSelectorPreviewFragment.newInstance();
            ArrayList<LocalMedia> previewList = getIntent().getParcelableArrayListExtra("com.luck.picture.lib.external_preview_list");
            // The preview list is registered with SelectedManager and also copied for the
            // fragment. This extra must be present, since a null list makes the copy throw.
            SelectedManager.addSelectedPreviewResult(previewList);
            ArrayList<LocalMedia> list = new ArrayList<>(previewList);
            boolean isDisplayDelete = getIntent().getBooleanExtra("com.luck.picture.lib.external_preview_display_delete", false);
            // The count passed is the copy's size, so it always matches the list handed over.
            pictureSelectorPreviewFragment.setExternalPreviewData(position, list.size(), list, isDisplayDelete);
            // An optional config parcel is forwarded as the fragment's arguments. Without it, no
            // arguments bundle is set.
            PictureSelectionConfig selectionConfig = getIntent().getParcelableExtra("com.luck.picture.lib.PictureSelectorConfig");
            if (selectionConfig != null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("com.luck.picture.lib.PictureSelectorConfig", selectionConfig);
                pictureSelectorPreviewFragment.setArguments(bundle);
            }
            FragmentInjectManager.injectFragment(this, PictureSelectorPreviewFragment.TAG, pictureSelectorPreviewFragment);
        } else {
            FragmentInjectManager.injectFragment(this, PictureSelectorFragment.TAG, PictureSelectorFragment.newInstance());
        }
    }

    /**
     * Reapplies the configured language unless it is unset or the picker runs in camera-only mode.
     * Called from onConfigurationChanged.
     */
    public void initAppLanguage() {
        PictureSelectionConfig config = PictureSelectionConfig.getInstance();
        // -2: no language configured
        if (config.language != -2 && !config.isOnlyCamera) {
            PictureLanguageUtils.setAppLanguage(this, config.language);
        }
    }


    /**
     * 隐藏虚拟栏
     *
     * @param isHideNavBar
     */
    private void hideSystemNavigationBarStatusBar(boolean isHideNavBar) {
        // Sticky immersive full-screen flags hide both bars and let content lay out beneath them;
        // KITKAT is the first level with the sticky flag. When false is passed, nothing is
        // changed.
        if (isHideNavBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * 沉浸样式
     */
    private void immersion() {
        // From API 28, the window may lay out into the display cutout on the short edges.
        if (Build.VERSION.SDK_INT >= 28) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        // Branches by API level: a raw visibility value below 19, a transparent status bar with
        // dark icons from 23, and a translucent status bar from 19 to 22.
        if (Build.VERSION.SDK_INT < 19) {
            getWindow().getDecorView().setSystemUiVisibility(8);
        } else if (Build.VERSION.SDK_INT >= 23) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // Adds the light-status-bar flag to the flags just set, so the status icons draw dark.
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView()
                    .getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The language is reapplied after any configuration change.
        initAppLanguage();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so every later getString call resolves through the context wrapped
        // with the configured language.
        super.attachBaseContext(PictureContextWrapper.wrap(newBase, PictureSelectionConfig.getInstance().language));
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-hides the bars whenever the window regains focus, for example after a dialog or the
        // settings screen closes. On focus loss, nothing changes.
        hideSystemNavigationBarStatusBar(hasFocus);
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation from the static style is applied after super.finish(), and the
        // entering side gets no animation (0).
        int animationMode = PictureSelectionConfig.selectorStyle.getWindowAnimationStyle().activityExitAnimation;
        overridePendingTransition(0, animationMode);
    }
}
