package com.bytedance.ttgame.module.share.api.callback;

import com.bytedance.ttgame.module.share.api.entity.TTShareDownloadStatus;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.entity.TTSharePermissionType;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.entity.TTShareStatus;

/**
 * Events of one share: the result, status, download and permission steps.
 */
public interface TTShareEventCallback {
    void onShareResultEvent(TTShareResult result);

    /**
     * The default does nothing, so implementers need only the other three methods.
     */
    default void onStatusEvent(TTShareStatus status) {
    }

    /**
     * The msg argument gives the detail of the download status for this model.
     */
    void onDownloadEvent(TTShareDownloadStatus status, String msg, TTShareModel shareModel);

    /**
     * The type argument gives the kind of the granted permission, and permission gives its name.
     */
    void onPermissionGrantedEvent(TTSharePermissionType type, TTShareModel shareModel, String permission);

    /**
     * Ignores every event; callers override the ones they want.
     */
    class EmptyShareEventCallBack implements TTShareEventCallback {
        @Override
        public void onShareResultEvent(TTShareResult result) {
        }

        @Override
        public void onStatusEvent(TTShareStatus status) {
        }

        @Override
        public void onDownloadEvent(TTShareDownloadStatus status, String msg, TTShareModel shareModel) {
        }

        @Override
        public void onPermissionGrantedEvent(TTSharePermissionType type, TTShareModel shareModel, String permission) {
        }
    }
}
