/*
 * Chooses which recognition dialog subclass to build for a recognized token, based on its picture
 * data and media type. The factory is a singleton created lazily through a holder class.
 */
package com.bytedance.ug.sdk.share.impl.ui.token;

import android.app.Activity;

import com.bytedance.ug.sdk.share.api.entity.RecognizeToken;
import com.bytedance.ug.sdk.share.api.ui.TokenDialog;
import com.bytedance.ug.sdk.share.impl.ui.token.recognize.NoPicTokenDialog;
import com.bytedance.ug.sdk.share.impl.ui.token.recognize.PicTokenDialog;
import com.bytedance.ug.sdk.share.impl.ui.token.recognize.TikTokTokenDialog;
import com.bytedance.ug.sdk.share.impl.ui.token.recognize.VideoTokenDialog;

public class RecognizeTokenDialogFactory {
    /**
     * Media type codes as returned by getMediaType, used as switch cases.
     */
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_GALLERY = 2;
    private static final int TYPE_VIDEO = 3;
    private static final int TYPE_TIKTOK = 4;
    private static final int TYPE_UNKNOWN = 5;

    private RecognizeTokenDialogFactory() {
    }

    public static RecognizeTokenDialogFactory getInstance() {
        return RecognizeTokenDialogFactory.InstanceHolder.instance;
    }

    /**
     * The holder class is initialised on the first getInstance call, and JVM class-initialisation
     * rules make that creation lazy and thread-safe.
     */
    private static class InstanceHolder {
        private static RecognizeTokenDialogFactory instance = new RecognizeTokenDialogFactory();
    }

    public TokenDialog getRecognizeTokenDialog(Activity context, RecognizeToken token) {
        int type = token.getMediaType();
        // Only tokens that carry pictures get a media-specific dialog
        if (token.getPicCnt() >= 1 && (token.getPics() == null || token.getPics().size() >= 1)) {
            // Reached when picCnt is at least 1 and the pics list is null or non-empty. For
            // example, picCnt 2 with pics null enters the switch, while picCnt 2 with an empty
            // list takes the no-picture branch.
            switch (type) {
                // A text or unknown media type falls back to the no-picture dialog even when
                // pictures exist.
                case TYPE_TEXT:
                case TYPE_UNKNOWN:
                    return new NoPicTokenDialog(context);
                case TYPE_IMAGE:
                case TYPE_GALLERY:
                    return new PicTokenDialog(context);
                case TYPE_VIDEO:
                    return new VideoTokenDialog(context);
                case TYPE_TIKTOK:
                    return new TikTokTokenDialog(context);
            }
        } else {
            return new NoPicTokenDialog(context);
        }
        // Reached only when pictures exist but the media type is outside 0–5, for example 7.
        // Callers then receive null.
        return null;
    }

}
