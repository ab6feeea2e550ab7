/*
 * Shows a centered copy dialog with a token's title, description and tips, and hands the stored
 * URI list back to the listener when the copy button is tapped. initTokenDialog stores the token
 * info, the list and the listener. onCreate reads the text fields once through setupViews, so
 * initTokenDialog must run before the dialog is first shown; the list itself is read only at click
 * time. Every dismissal is reported through onDismiss.
 */
package com.bytedance.ug.sdk.share.impl.ui.token.share;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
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
import com.bytedance.ug.sdk.share.api.ui.TokenUriCopyCallback;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.ui.panel.SSDialog;
import com.bytedance.ug.sdk.share.impl.ui.utils.UiUtils;

import java.util.ArrayList;

/**
 * 包含多个链接的复制弹窗
 */
public class TokenUriCopyDialog extends SSDialog implements TokenUriCopyCallback {

    private ImageView closeIcon;
    private Button copyButton;
    private TextView titleView;
    private TextView contentView;
    private TextView tipsView;
    private TokenShareInfo shareInfo;
    private TokenUriCopyCallback.Listener listener;
    /**
     * Holds the caller's list itself, not a copy, so changes made to it after initTokenDialog are
     * seen when the copy button is tapped; it is null if null was passed.
     */
    private ArrayList<Uri> uris;

    public TokenUriCopyDialog(Activity activity) {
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
                // The 1.1× line spacing applies only when a description replaces the layout's
                // text.
                contentView.setLineSpacing(0f, 1.1f);
            }
            if (TextUtils.isEmpty(shareInfo.getTips())) {
                // INVISIBLE rather than GONE keeps the space of the tips view, so the layout
                // around it does not shift.
                UiUtils.setViewVisibility(tipsView, View.INVISIBLE);
            } else {
                tipsView.setText(shareInfo.getTips());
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
                    // Passes true and the stored list; the dialog is not closed here.
                    listener.onClick(true, uris);
                }
            }
        });
        //设置按钮样式
        int buttonColor = ShareConfig.getInstance().getButtonBackgroundColor();
        ((GradientDrawable) copyButton.getBackground()).setColor(buttonColor);
        // The background cast above requires the button's layout background to be a
        // GradientDrawable; the text color also comes from ShareConfig.
        int buttonTextColor = ShareConfig.getInstance().getButtonTextColor();
        copyButton.setTextColor(buttonTextColor);
    }

    /**
     * 设置弹窗内容所需的参数
     * @param shareContent 分享内容
     * @param uris 链接集合
     * @param listener 弹窗回调
     */
    @Override
    public void initTokenDialog(ShareContent shareContent, ArrayList<Uri> uris, TokenUriCopyCallback.Listener listener) {
        if (null != shareContent) {
            // A null shareContent keeps any earlier token info, while listener and uris are
            // overwritten in every call.
            this.shareInfo = shareContent.getTokenShareInfo();
        }
        this.listener = listener;
        this.uris = uris;
    }

    @Override
    public void dismiss() {
        // The listener hears onDismiss after every dismissal, including taps on the close icon.
        super.dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
