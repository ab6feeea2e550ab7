/*
 * Recognition dialog for video tokens. It uses one fixed layout, limits the text to two lines,
 * loads the first picture into the cover image on the main thread, and delegates cover taps to the
 * shared cover handler.
 */
package com.bytedance.ug.sdk.share.impl.ui.token.recognize;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.share_ui.R;
import com.bytedance.ug.sdk.share.api.callback.ImageLoadCallback;
import com.bytedance.ug.sdk.share.api.entity.ShareImage;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;

public class VideoTokenDialog extends RecognizeTokenDialog {

    private ImageView coverImage;

    public VideoTokenDialog(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.share_sdk_video_login_token_dialog;
    }

    @Override
    public void initViews() {
        if (tokenShareInfo != null) {
            // When tokenShareInfo is null, the line limit is not applied.
            tokenShareInfo.setMaxLines(2);
        }

        // Null if the layout has no cover_img view; initActions then returns without a listener.
        coverImage = findViewById(R.id.cover_img);

        // Only the first picture becomes the cover, and it is cast to ShareImage.
        if(recognizeToken.getPics() != null && recognizeToken.getPics().size() > 0) {
            String url = ((ShareImage) recognizeToken.getPics().get(0)).getUrl();
            ShareConfig.getInstance().getImageBitmap(url, new ImageLoadCallback() {
                @Override
                public void onSuccess(final Bitmap bitmap) {
                    // Image callbacks may run off the main thread, so the view is updated through
                    // a main-looper handler.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A recycled or null bitmap is ignored, and so is a missing view.
                            if(coverImage != null && bitmap != null && !bitmap.isRecycled()) {
                                coverImage.setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                @Override
                public void onFailed() {

                }
            });
        }
    }

    @Override
    public void initActions() {
        // coverImage is set in initViews, which has to run before this method.
        if (coverImage == null) {
            return;
        }

        coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoTokenDialog.this.handleCoverClick();
            }
        });
    }
}
