/*
 * Shows a centered, full-width dialog with a token's title, description and tips plus a copy
 * button, and reports the copy tap and every dismissal to one listener. initTokenDialog only
 * stores the token info and the listener. onCreate reads them once through setupViews, so
 * initTokenDialog must be called before the dialog is first shown. Button colors come from the
 * ShareConfig singleton.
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
import com.bytedance.ug.sdk.share.api.entity.TokenShareInfo;
import com.bytedance.ug.sdk.share.api.ui.TokenCopyCallback;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.ui.panel.SSDialog;
import com.bytedance.ug.sdk.share.impl.ui.utils.UiUtils;

public class TokenCopyDialog extends SSDialog implements TokenCopyCallback {

    private ImageView closeIcon;
    private Button copyButton;
    private TextView titleView;
    private TextView contentView;
    private TextView tipsView;
    /**
     * Taken from shareContent.getTokenShareInfo(); while null, the title, description and tips
     * keep the layout's own texts.
     */
    private TokenShareInfo shareInfo;
    private TokenCopyCallback.Listener listener;

    public TokenCopyDialog(Activity activity) {
        super(activity, R.style.share_sdk_token_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_sdk_token_share_dialog);
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        setupViews();
    }

    private void setupViews() {
        titleView = (TextView) findViewById(R.id.title);
        closeIcon = (ImageView) findViewById(R.id.close_icon);
        contentView = (TextView) findViewById(R.id.token_content);
        copyButton = (Button) findViewById(R.id.to_copy_btn);
        tipsView = (TextView) findViewById(R.id.tips);

        if (null != shareInfo) {
            if (!TextUtils.isEmpty(shareInfo.getTitle())) {
                titleView.setText(shareInfo.getTitle());
            }
            if (!TextUtils.isEmpty(shareInfo.getDescription())) {
                contentView.setText(shareInfo.getDescription());
                // Line spacing is widened to 1.1× only when a description replaces the layout's
                // text.
                contentView.setLineSpacing(0f, 1.1f);
            }
            if (!TextUtils.isEmpty(shareInfo.getTips())) {
                tipsView.setText(shareInfo.getTips());
            }else {
                // Missing tips hide the view with INVISIBLE, so it still keeps its space in the
                // layout.
                UiUtils.setViewVisibility(tipsView, View.INVISIBLE);
            }


        }

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    // The copy tap only notifies the listener with true; closing the dialog is
                    // left to the listener.
                    listener.onClick(true);
                }
            }
        });

        //设置按钮样式
        int buttonColor = ShareConfig.getInstance().getButtonBackgroundColor();
        ((GradientDrawable) copyButton.getBackground()).setColor(buttonColor);
        // The button background colored above must be a GradientDrawable in the layout, or the
        // cast throws ClassCastException.
        int buttonTextColor = ShareConfig.getInstance().getButtonTextColor();
        copyButton.setTextColor(buttonTextColor);
    }

    /**
     * 设置弹窗内容所需的参数
     * @param shareContent 分享内容
     * @param listener 弹窗回调
     */
    @Override
    public void initTokenDialog(ShareContent shareContent, Listener listener) {
        if (null != shareContent) {
            // A null shareContent keeps any earlier token info, while the listener is replaced in
            // every call, even with null.
            this.shareInfo = shareContent.getTokenShareInfo();
        }
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // onDismiss fires on every dismiss call, including taps on the close icon.
        super.dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
