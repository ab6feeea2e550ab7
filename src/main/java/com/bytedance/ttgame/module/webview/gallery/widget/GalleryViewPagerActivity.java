/*
 * Shows a swipeable full-screen gallery of the image URIs passed in the launching intent under
 * "data", opening at the page given by "index", with an "n/total" counter and a save button. The
 * pager adapter builds one ImageFragment per position, and only the first fragment built for the
 * start position is told to animate open. Each fragment loads a small Glide preview, then hands
 * its URI to ImageHelper for tiled loading, and reports drag alpha back so the activity can fade
 * its backgrounds. Back, tap or exit gestures run the visible fragment's disappear animation,
 * which then finishes the activity; saving asks for storage permission below Android 13.
 */
package com.bytedance.ttgame.module.webview.gallery.widget;

import android.Manifest;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.ttgame.framework.module.util.PermissionMediator;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.module.webview.R;
import com.alvabex.touchtileimageview.FixScrollJumpViewPager;
import com.alvabex.touchtileimageview.TouchTileImageView;
import com.alvabex.touchtileimageview.j;
import com.alvabex.touchtileimageview.l;
import com.alvabex.touchtileimageview.m;

import gsdk.impl.webview.DEFAULT.GalleryPagerAdapter;
import gsdk.impl.webview.DEFAULT.ImageHelper;
import gsdk.impl.webview.DEFAULT.ImageLongPressDialog;
import gsdk.impl.webview.DEFAULT.SafeFragmentActivity;

import java.util.ArrayList;

import timber.log.Timber;

public class GalleryViewPagerActivity extends SafeFragmentActivity {
    private TextView titleView;
    private TextView saveImageView;
    private FixScrollJumpViewPager viewPager;
    private View rootView;
    /**
     * May be null, in which case the pager reports zero pages, the counter is hidden and saving
     * returns early.
     */
    private ArrayList<Uri> imageUris;
    /**
     * Zero-based page to open on; defaults to 0 when the intent has no "index".
     */
    private int startIndex;
    /**
     * The pager's current primary fragment, set in setPrimaryItem; back presses are routed through
     * it.
     */
    private ImageFragment currentFragment;
    /**
     * Static, so it is shared by every instance; it is set back to null whenever an instance is
     * destroyed.
     */
    public static m sTileHolder;
    /**
     * Stays true until the adapter builds the fragment for startIndex, so only that first fragment
     * plays the opening animation.
     */
    private boolean pendingEntryAnimation = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        rootView = findViewById(R.id.root);

        viewPager = findViewById(R.id.view_pager);
        titleView = findViewById(R.id.page_title);
        saveImageView = findViewById(R.id.save_image);

        saveImageView.setOnClickListener(v -> {
            onSaveImageClick(v);
        });
        // On API 23 and above, content is laid out behind a transparent status bar and the
        // light-status-bar flag is added to the existing flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 设置状态栏颜色
            getWindow().getDecorView().setSystemUiVisibility(
                    getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        imageUris = getIntent().getParcelableArrayListExtra("data");
        startIndex = getIntent().getIntExtra("index", 0);

        // Backgrounds start fully opaque; a fragment lowers this value while its image is dragged.
        setBackgroundAlpha(255);

        // With no list or a single image the counter is hidden; otherwise it is 1-based, e.g.
        // startIndex 2 with 5 images shows "3/5".
        if (imageUris == null || imageUris.size() < 2) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(String.format("%d/%d", startIndex + 1, imageUris.size()));
        }

        viewPager.setAdapter(new GalleryPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Example with startIndex 1: getItem(0) gets false, getItem(1) gets true and
                // clears the flag, so if page 1 is later destroyed and rebuilt it opens without
                // the animation.
                boolean animateOpen = pendingEntryAnimation && startIndex == position;
                ImageFragment imageFragment = ImageFragment.newInstance(imageUris.get(position), animateOpen);
                if (animateOpen) {
                    pendingEntryAnimation = false;
                }

                return imageFragment;
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                super.setPrimaryItem(container, position, object);
                // Every item comes from getItem, so the cast holds; this keeps onBackPressed
                // acting on the page being shown.
                currentFragment = (ImageFragment) object;
            }

            @Override
            public int getCount() {
                return imageUris == null ? 0 : imageUris.size();
            }
        });

        viewPager.addOnPageChangeListener(new FixScrollJumpViewPager.f() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Do nothing
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the counter in step with swipes, again 1-based, e.g. position 0 of 4 gives
                // "1/4".
                if (imageUris != null) {
                    titleView.setText(String.format("%d/%d", position + 1, imageUris.size()));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Do nothing
            }
        });

        // Must come after setAdapter, so that the pager has pages to move to.
        viewPager.setCurrentItem(startIndex);
    }

    private void onSaveImageClick(View v) {
        saveCurrentImage();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static reference so it is not kept past this activity.
        sTileHolder = null;
    }

    private void finishActivity() {
        // Calls the superclass back handling directly, bypassing the override below, so finishing
        // after an exit animation does not start that animation again.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // When a page is primary, back plays its disappear animation, and the activity closes only
        // when that animation ends; before any page is primary, back acts normally.
        if (currentFragment != null) {
            currentFragment.exitWithAnimation();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Despite its name, the parameter is an alpha from 0 to 255. It is applied to the root, save
     * button and title backgrounds together; if the root has no background, nothing is changed,
     * not even the other two.
     */
    private void setBackgroundAlpha(int color) {
        if (rootView == null) {
            return;
        }
        Drawable background = rootView.getBackground();
        if (background == null) {
            return;
        }
        background.setAlpha(color);
        if (saveImageView != null && saveImageView.getBackground() != null) {
            saveImageView.getBackground().setAlpha(color);
        }
        if (titleView != null && titleView.getBackground() != null) {
            titleView.getBackground().setAlpha(color);
        }
    }

    /**
     * One gallery page; its arguments carry the image URI under "url" and the open-animation flag
     * under "mAnimateOpen".
     */
    public static class ImageFragment extends Fragment {
        private TouchTileImageView imageView;
        private CircularProgressBar progressView;
        private Uri imageUri;
        private ProgressBar loadingBar;


        private static ImageFragment newInstance(Uri uri, boolean animateOpen) {
            ImageFragment fragment = new ImageFragment();
            Bundle args = new Bundle();
            args.putParcelable("url", uri);
            args.putBoolean("mAnimateOpen", animateOpen);
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.viewpager_item, container, false);
            return view;
        }

        /**
         * Views are looked up here rather than in onCreateView. With no view, nothing is set up,
         * imageView stays null, and exitWithAnimation then does nothing.
         */
        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            if (getView() == null) {
                return;
            }
            imageView = getView().findViewById(R.id.image_view);
            progressView = getView().findViewById(R.id.loading_progress);
            loadingBar = getView().findViewById(R.id.progress_bar);
            GalleryViewPagerActivity activity = (GalleryViewPagerActivity) getActivity();

            imageView.setMultiThreadDecodeEnabled(true);
            imageView.setBounceEdgeEffect(true);
            imageView.setBounceScaleEffect(true);
            imageView.setBounceFlingEffect(true);

            // Alpha from 0 to 1 becomes 0 to 255 by truncation, e.g. 0.5 gives 127. Both the exit
            // gesture and a single tap close with animation, and a long press opens the save
            // dialog.
            imageView.setCallback(new l() {
                @Override
                public void onAlpha(float alpha) {
                    int color = (int) (255 * alpha);
                    if (activity != null) {
                        activity.setBackgroundAlpha(color);
                    }
                }

                @Override
                public boolean onExit() {
                    exitWithAnimation();
                    return true;
                }

                @Override
                public void onClick() {
                    exitWithAnimation();
                }

                @Override
                public void onLongClick() {
                    // 触发长按事件
                    saveImage();
                }
            });


            // Without arguments, the callbacks stay wired but no image is loaded and imageUri
            // stays null, so a long press does nothing.
            Bundle args = getArguments();
            if (args == null) {
                return;
            }
            imageUri = args.getParcelable("url");
            boolean shouldAnimate = args.getBoolean("mAnimateOpen", false);
            args.putBoolean("mAnimateOpen", shouldAnimate);

            // The preview is capped at 300×300. The listener only hides the spinner on success or
            // failure and returns false, so Glide still delivers the result to the target below.
            Glide.with(this)
                    .load(imageUri)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (loadingBar != null) {
                                loadingBar.setVisibility(View.GONE);
                            }
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (loadingBar != null) {
                                loadingBar.setVisibility(View.GONE);
                            }
                            return false;
                        }
                    })
                    .apply(RequestOptions.overrideOf(300, 300))
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            showImageResource(resource, transition);
                        }

                        // Returns early if the view is gone. Otherwise it sets the aspect ratio
                        // from the decoded drawable's intrinsic size, adds the drawable, starts it
                        // if it is a GIF, enables pull-down dismissal, and then asks ImageHelper
                        // to load the full image in tiles.
                        public void showImageResource(Drawable drawable, Transition<? super Drawable> transition) {
                            if (imageView == null) {
                                return;
                            }
                            // 用解码后图片的宽高计算宽高比
                            imageView.setImageAspectRatio((float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight());
                            imageView.addImageDrawable(drawable);
                            if (drawable instanceof GifDrawable) {
                                ((GifDrawable) drawable).start();
                            }
                            imageView.setPullDownToDismissStyle(j.TransitionAndScale);

                            ImageHelper.loadTileImage(getActivity(), imageUri, imageView);
                        }
                    });
        }

        /**
         * Opens the long-press dialog for this page's URI. Choosing save asks the activity to save
         * the pager's current item, which is normally the page being shown. Exceptions from
         * showing the dialog are printed and ignored.
         */
        private void saveImage() {
            if (imageUri == null) {
                return;
            }
            try {
                ImageLongPressDialog.show(getActivity(), imageUri.toString(), new ImageLongPressDialog.DialogListener() {
                    @Override
                    public void onClose(String url) {
                    }

                    @Override
                    public void onSave(String url) {
                        GalleryViewPagerActivity fragmentActivity = (GalleryViewPagerActivity) getActivity();
                        if (fragmentActivity != null) {
                            fragmentActivity.saveCurrentImage();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Without an image view nothing happens and the activity stays open. Otherwise the
         * disappear animation runs, and the activity finishes when it completes.
         */
        public void exitWithAnimation() {
            if (imageView == null) {
                return;
            }
            imageView.animateDisappear(null, () -> {
                finishHostActivity();
            });
        }

        /**
         * Acts only when hosted by this gallery activity or a subclass; overriding the pending
         * transition with 0 and 0 removes the system close animation after finishing.
         */
        private void finishHostActivity() {
            if (getActivity() instanceof GalleryViewPagerActivity) {
                ((GalleryViewPagerActivity) getActivity()).finishActivity();
                // 关闭页面之间切换的动画
                getActivity().overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * The three file-refusal tips are shown under module "webview-gallery" only when every
     * requested permission is storage read or write and the SDK config's "is_show_toast" (default
     * true) is set. Any other case uses plain dispatch with no tips. An empty permissions array
     * counts as a file list, because the loop never clears the flag.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        boolean isFilePermissionList = true;
        for (String permission : permissions) {
            if (!permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)
                    && !permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                isFilePermissionList = false;
                break;
            }
        }
        // The core service can be null, which sends the result down the plain dispatch path.
        final ICoreInternalService moduleCoreInternalService = ModuleManager.INSTANCE.getService(ICoreInternalService.class);
        if (isFilePermissionList && moduleCoreInternalService != null && moduleCoreInternalService.getSdkConfig().rawConfig.optBoolean("is_show_toast", true)) {
            String tips1 = getApplicationContext().getString(com.bytedance.ttgame.gsdk_base_utils.R.string.gsdk_permission_file_refused_once);
            String tips2 = getApplicationContext().getString(com.bytedance.ttgame.gsdk_base_utils.R.string.gsdk_permission_file_refused);
            String tips3 = getApplicationContext().getString(com.bytedance.ttgame.gsdk_base_utils.R.string.gsdk_permission_file_refused_permanent);
            String module = "webview-gallery";
            PermissionMediator.dispatchPermissionResultNew(module
                    , this, requestCode, permissions, grantResults
                    , tips1, tips2, tips3);
        } else {
            PermissionMediator.dispatchPermissionResult(this, requestCode, permissions, grantResults, null, null);
        }
    }

    /**
     * Returns quietly if the list or pager is missing or the current item is past the end of the
     * list. On API 33 and above the image is saved directly, with no permission request. Any
     * exception is printed and swallowed.
     */
    private void saveCurrentImage() {
        try {
            if (imageUris == null || viewPager == null || imageUris.size() <= viewPager.getCurrentItem()) {
                return;
            }

            // Logs the list size next to the current position, to help trace out-of-range saves.
            Timber.tag("gsdk_gallery").d("urllist size " + imageUris.size() + "current item is" + viewPager.getCurrentItem());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && imageUris != null) {
                ImageHelper.saveImage(this, imageUris.get(viewPager.getCurrentItem()).toString(), true, null);
            } else {
                // Older versions first request storage read and write together; the save happens
                // only if the permission result is positive.
                PermissionMediator.checkPermission(this
                        , new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                        , new PermissionMediator.DefaultPermissionRequest() {
                            @Override
                            public void onPermissionRequest(boolean isPermission, String tips) {
                                super.onPermissionRequest(isPermission, tips);
                                // Both callback overloads behave the same way. The current item is
                                // read when the callback runs, so the saved page is whichever one
                                // is showing when permission resolves.
                                if (isPermission && imageUris != null) {
                                    ImageHelper.saveImage(GalleryViewPagerActivity.this, imageUris.get(viewPager.getCurrentItem()).toString(), true, null);
                                } else {
                                    // On denial, or if the list has become null, a short toast is
                                    // shown instead of saving.
                                    Toast.makeText(GalleryViewPagerActivity.this, GalleryViewPagerActivity.this.getString(R.string.gsdk_webview_upload_permission_file), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onPermissionRequest(boolean isPermission, String[] permissions, int[] grantResults) {
                                super.onPermissionRequest(isPermission, permissions, grantResults);
                                if (isPermission && imageUris != null) {
                                    ImageHelper.saveImage(GalleryViewPagerActivity.this, imageUris.get(viewPager.getCurrentItem()).toString(), true, null);
                                } else {
                                    Toast.makeText(GalleryViewPagerActivity.this, GalleryViewPagerActivity.this.getString(R.string.gsdk_webview_upload_permission_file), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
