/*
 * Picture-selector hook that copies a chosen media item into app storage before it is returned.
 * When the available path is a content URI, a copy of the file's path is stored as the sandbox
 * path. When the original is requested, a second copy is made and used as the original path, and
 * the item is marked original only if that copy gave a non-empty path. The same item and its index
 * are then passed to the callback.
 */
package com.bytedance.ttgame.module.rn.modules;

import android.content.Context;
import android.text.TextUtils;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.SandboxFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnCallbackIndexListener;
import com.luck.picture.lib.utils.SandboxTransformUtils;

/**
 * @describe 沙盒模式管理引擎
 */
public class MediaSandBoxEngine implements SandboxFileEngine {

    @Override
    public void onStartSandboxFileTransform(Context context, boolean isOriginal, int index, LocalMedia media, OnCallbackIndexListener<LocalMedia> call) {
        // 如果已是沙盒路径，不拷贝
        if (PictureMimeType.isContent(media.getAvailablePath())) {
            media.setSandboxPath(SandboxTransformUtils.copyPathToSandbox(context,
                    media.getPath(),
                    media.getMimeType()));
        }

        if (isOriginal) {
            // 拷贝原图到沙盒目录
            String originalPath = SandboxTransformUtils.copyPathToSandbox(context,
                    media.getPath(),
                    media.getMimeType());
            media.setOriginalPath(originalPath);
            media.setOriginal(!TextUtils.isEmpty(originalPath));
        }
        // Called in every case, so the selector always gets the item back, even when no copy was
        // made.
        call.onCall(media, index);
    }
}
