package com.bytedance.ug.sdk.share.api.entity;

/**
 * Reports a share's status code to the content's event callback.
 */
public class ShareStatusReporter {

    /**
     * Content without a callback reports nothing.
     */
    public static void sendShareStatus(int code, ShareContent shareContent) {
        if (shareContent == null || shareContent.getEventCallBack() == null) {
            return;
        }
        ShareResult result = new ShareResult(code, shareContent.getShareChanelType());
        // Runs on the caller's thread; nothing here moves it to the main thread.
        shareContent.getEventCallBack().onShareResultEvent(result);
    }
}
