/*
 * Extends the general share panel to show the share content's image. When the content carries an
 * image, initViews stretches the window and root view to fill the screen and inflates the
 * long-image stub, and initData then puts the result of BitmapUtils.compressBitmap into that view.
 * Without an image the panel behaves like its parent.
 */
package com.bytedance.ug.sdk.share.impl.ui.panel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.share_ui.R;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.impl.utils.BitmapUtils;

public class LongImageSharePanel extends GeneralSharePanel {

    private ImageView longImageView;

    private ShareContent shareContent;

    private Bitmap image;

    public LongImageSharePanel(Activity context) {
        super(context);
    }

    @Override
    protected void initViews() {
        super.initViews();

        shareContent = mPanelContent.getShareContent();

        image = shareContent.getImage();
        // Returning here leaves longImageView null; initData checks the same image field, so it
        // never touches the view in that case.
        if (image == null) {
            return;
        }

        if (mWindow != null) {
            mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRootView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mRootView.setLayoutParams(layoutParams);

        ViewStub longImageStub = findViewById(R.id.long_image_layout);
        View inflatedView = longImageStub.inflate();
        longImageView = inflatedView.findViewById(R.id.long_image_view);
    }

    @Override
    protected void initData() {
        super.initData();

        if (image != null) {
            longImageView.setImageBitmap(BitmapUtils.compressBitmap(image));
        }
    }
}
