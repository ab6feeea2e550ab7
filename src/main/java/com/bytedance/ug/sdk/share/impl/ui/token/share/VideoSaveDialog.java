/*
 * Shows a centered dialog that asks the user to save a video and then continue to a share channel.
 * Its title, tip and button texts are built from string resources and the channel's name.
 * initTokenDialog computes these strings and stores the listener, and onCreate fills the views
 * once through setupViews, so initialization must come before the first show. The continue tap and
 * every dismissal go to the listener.
 */
package com.bytedance.ug.sdk.share.impl.ui.token.share;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.share_ui.R;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.panel.ShareChannelType;
import com.bytedance.ug.sdk.share.api.ui.VideoSaveCallback;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.ui.panel.SSDialog;
import com.bytedance.ug.sdk.share.impl.ui.utils.SafeClickListener;

public class VideoSaveDialog extends SSDialog implements VideoSaveCallback {
    private ImageView closeIcon;
    private Button continueButton;
    private TextView titleView;
    private TextView contentView;
    private VideoSaveCallback.Listener listener;

    /**
     * Filled by initTokenDialog; a null or empty value leaves the layout's own text in place.
     */
    private String title;
    private String content;
    private String buttonText;

    public VideoSaveDialog(Activity activity) {
        super(activity, R.style.share_sdk_token_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_sdk_video_share_dialog);
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        setupViews();
    }


    private void setupViews() {
        closeIcon = findViewById(R.id.share_close_iv);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        continueButton = (Button) findViewById(R.id.continue_btn);
        // The continue tap, handled in SafeClickListener's doClick, only reports true to the
        // listener without closing the dialog.
        continueButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void doClick(View view) {
                if (null != listener) {
                    listener.onClick(true);
                }
            }
        });
        // Title, content and button text are applied only when non-empty, so the layout defaults
        // remain if initTokenDialog was not called first.
        titleView = (TextView) findViewById(R.id.share_title_tv);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        contentView = (TextView) findViewById(R.id.share_content_tv);
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }

        if (!TextUtils.isEmpty(buttonText)) {
            continueButton.setText(buttonText);
        }

        //设置按钮样式
        int buttonColor = ShareConfig.getInstance().getButtonBackgroundColor();
        ((GradientDrawable) continueButton.getBackground()).setColor(buttonColor);
        // The continue button's layout background must be a GradientDrawable for the color cast
        // above to succeed.
        int buttonTextColor = ShareConfig.getInstance().getButtonTextColor();
        continueButton.setTextColor(buttonTextColor);
    }

    /**
     * 设置弹窗内容所需的参数
     *
     * @param shareContent 分享内容
     * @param listener     弹窗回调
     */
    @Override
    public void initTokenDialog(ShareContent shareContent, Listener listener) {
        // shareContent must be non-null, because its channel type is read without a check. The
        // channel name is the only format argument for both the tips text and the button label,
        // while the title is a fixed resource.
        title = mContext.getString(R.string.share_sdk_video_share_dialog_save_title);
        String channelName = ShareChannelType.getShareChannelName(shareContent.getShareChanelType());
        content = String.format(mContext.getString(R.string.share_sdk_video_share_dialog_save_tips), channelName);
        buttonText = String.format(mContext.getString(R.string.share_sdk_video_share_dialog_save_bt), channelName);
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // Each dismiss, including one from the close icon, reports onDismiss to the listener.
        super.dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
