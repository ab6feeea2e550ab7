/*
 * Shows a centered, full-width dialog with a share image, title and tips, and reports the
 * save-and-share tap and every dismissal to one listener. initTokenDialog only stores the bitmap,
 * the token text and the listener. onCreate later reads those fields once through setupViews, so
 * initTokenDialog must run before the dialog is first shown. Tall images go into a scroll
 * container as a compressed copy and other images into a plain image view. Button colors come from
 * the ShareConfig singleton.
 */
package com.bytedance.ug.sdk.share.impl.ui.token.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bytedance.share_ui.R;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.entity.TokenShareInfo;
import com.bytedance.ug.sdk.share.api.ui.ImageTokenDialog;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.ui.panel.SSDialog;
import com.bytedance.ug.sdk.share.impl.ui.utils.UiUtils;
import com.bytedance.ug.sdk.share.impl.utils.BitmapUtils;

/**
 * 需要保存图片的窗口
 */
public class ImageTokenShareDialog extends SSDialog implements ImageTokenDialog {

    // 长图判定比例
    private static final float LONG_IMAGE_RATIO = 1.5f;
    /**
     * Together with LONG_IMAGE_RATIO, these dip heights set the tall-image threshold: an image
     * counts as long when height/width exceeds about 1.5 × 274 / 220 ≈ 1.87.
     */
    private static final int LONG_IMAGE_MIN_HEIGHT = 220;
    private static final int LONG_IMAGE_MAX_HEIGHT = 274;

    private ImageView closeIcon;
    private Button saveAndShareButton;
    private ImageView tokenImage;
    private TextView titleView;
    private TextView contentView;
    private ScrollView longImageContainer;
    private ImageView longImageView;

    private TokenShareInfo shareInfo;
    private OnTokenDialogListener listener;
    private Bitmap image;
    private ShareContent tokenInfo;

    public ImageTokenShareDialog(Activity activity) {
        super(activity, R.style.share_sdk_token_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_sdk_image_token_share_dialog);
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        setupViews();
    }

    private void setupViews() {
        closeIcon = findViewById(R.id.close_icon);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        saveAndShareButton = (Button) findViewById(R.id.to_save_and_share_btn);
        // The tap only notifies the listener with true; the dialog stays open unless the listener
        // closes it.
        saveAndShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onClick(true);
                }
            }
        });

        tokenImage = findViewById(R.id.token_image);
        longImageContainer = findViewById(R.id.token_long_image_container);
        longImageView = findViewById(R.id.token_long_imageview);

        if (image != null) {
            float imageHeight = image.getHeight();
            float imageWidth = image.getWidth();
            // Both sides are converted to pixels with dip2Px, so screen density cancels out up to
            // rounding. For example, a bitmap 1000 wide and 2000 tall (ratio 2.0) is long, while
            // 1000 by 1800 (ratio 1.8) is not.
            boolean isLongImage = imageHeight * UiUtils.dip2Px(getContext(), LONG_IMAGE_MIN_HEIGHT)
                    > imageWidth * LONG_IMAGE_RATIO * UiUtils.dip2Px(getContext(), LONG_IMAGE_MAX_HEIGHT);
            if (isLongImage) {
                longImageContainer.setVisibility(View.VISIBLE);
                // The tall image is compressed before display. When ShareConfig gives a non-zero
                // offset, it is shifted up by that many pixels inside the scroll container.
                longImageView.setImageBitmap(BitmapUtils.compressBitmap(image));
                if (ShareConfig.getInstance().getLongImageTranslationY() != 0) {
                    longImageView.setTranslationY(-ShareConfig.getInstance().getLongImageTranslationY());
                }
                tokenImage.setVisibility(View.GONE);
            } else {
                tokenImage.setVisibility(View.VISIBLE);
                tokenImage.setImageBitmap(image);
                longImageContainer.setVisibility(View.GONE);
            }
        }

        titleView = (TextView) findViewById(R.id.title);
        contentView = (TextView) findViewById(R.id.token_content);

        if (null != shareInfo) {
            String title = shareInfo.getTitle();
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            String content = shareInfo.getTips();
            if (!TextUtils.isEmpty(content)) {
                contentView.setText(content);
            } else {
                contentView.setVisibility(View.GONE);
            }
        }

        //设置按钮样式
        int buttonColor = ShareConfig.getInstance().getButtonBackgroundColor();
        ((GradientDrawable) saveAndShareButton.getBackground()).setColor(buttonColor);
        // The background color set just above requires the layout to give the button a
        // GradientDrawable background, or the cast throws ClassCastException; the text color also
        // comes from ShareConfig.
        int buttonTextColor = ShareConfig.getInstance().getButtonTextColor();
        saveAndShareButton.setTextColor(buttonTextColor);
    }

    /**
     * 设置弹窗内容所需的参数
     * @param shareContent 分享内容
     * @param listener 弹窗回调
     */
    @Override
    public void initTokenDialog(ShareContent shareContent, OnTokenDialogListener listener) {
        // Stores data only; the views are filled in onCreate, so calling this after the first show
        // does not change what is displayed.
        this.tokenInfo = shareContent;
        if (null != tokenInfo) {
            this.image = tokenInfo.getImage();

            // The image-specific token info wins over the generic token info when both exist; a
            // null shareContent leaves the image and text fields unchanged.
            if (tokenInfo.getImageTokenShareInfo() != null) {
                this.shareInfo = tokenInfo.getImageTokenShareInfo();
            } else {
                this.shareInfo = tokenInfo.getTokenShareInfo();
            }
        }
        this.listener = listener;

    }

    @Override
    public void dismiss() {
        // Every dismissal, including a tap on the close icon, reports onDismiss to the listener
        // after the dialog is hidden.
        super.dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public boolean isShowing() {
        return super.isShowing();
    }
}
