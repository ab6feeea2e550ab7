package com.bytedance.ttgame.record.video.base;

/**
 * A preview surface that reports its lifecycle to a single Listener.
 */
public interface PreviewRender {
    interface Listener {

        /**
         * called after create completed.
         */
        void onPreviewCreated(PreviewRender previewRender);

        /**
         * called when size changed.
         */
        void onPreviewChanged(PreviewRender previewRender, int width, int height);

        /**
         * called before destroy.
         */
        void onPreviewDestroy(PreviewRender previewRender);
    }

    /**
     * set Preview Listener.
     */
    void setPreviewRenderListener(Listener listener);

}
