/*
 * Shows a centered dialog telling the user to save a video and share it on a channel, with a
 * save-and-share button. Its texts are built from string resources and the channel's name.
 * initTokenDialog computes the title, tips and button text and stores the listener. onCreate reads
 * them once through setupViews, so initialization must precede the first show. The button tap and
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
import com.bytedance.ug.sdk.share.api.ui.VideoShareCallback;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.ui.panel.SSDialog;
import com.bytedance.ug.sdk.share.impl.ui.utils.SafeClickListener;

public class VideoShareDialog extends SSDialog implements VideoShareCallback {

    private ImageView closeIcon;
    private Button continueButton;
    private TextView titleView;
    private TextView contentView;
    private VideoShareCallback.Listener listener;

    /**
     * Filled by initTokenDialog; while null or empty, the layout's own text is kept.
     */
    private String title;
    private String content;
    private String buttonText;

    public VideoShareDialog(Activity activity) {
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
        // doClick reports true to the listener; the dialog itself stays open.
        continueButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void doClick(View view) {
                if (null != listener) {
                    listener.onClick(true);
                }
            }
        });
        // Each text is applied only when non-empty, leaving the layout default otherwise.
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
        // The cast on the line above needs a GradientDrawable background on the continue button in
        // the layout.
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
        title = mContext.getString(R.string.share_sdk_video_share_dialog_title);
        // The channel type is read from shareContent without a null check, so shareContent must be
        // non-null.
        String channelName = ShareChannelType.getShareChannelName(shareContent.getShareChanelType());
        // The channel name is given as both format arguments of the tips string, while the button
        // label is a fixed resource with no channel name.
        content = String.format(mContext.getString(R.string.share_sdk_video_share_dialog_tips), channelName, channelName);
        buttonText = mContext.getString(R.string.share_sdk_save_and_share);
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // onDismiss follows every dismiss call, including taps on the close icon.
        super.dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
