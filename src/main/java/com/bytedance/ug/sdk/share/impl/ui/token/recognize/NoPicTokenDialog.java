/*
 * Recognition dialog for tokens without pictures: it uses the no-picture layout, limits the token
 * text to three lines, and adds no actions of its own.
 */
package com.bytedance.ug.sdk.share.impl.ui.token.recognize;

import android.app.Activity;

import com.bytedance.share_ui.R;

public class NoPicTokenDialog extends RecognizeTokenDialog {
    public NoPicTokenDialog(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.share_sdk_article_nopic_login_token_dialog;
    }

    @Override
    public void initViews() {
        // tokenShareInfo may be null, in which case the line limit is left unchanged.
        if (tokenShareInfo != null) {
            tokenShareInfo.setMaxLines(3);
        }
    }
    @Override
    public void initActions() {
    }
}
