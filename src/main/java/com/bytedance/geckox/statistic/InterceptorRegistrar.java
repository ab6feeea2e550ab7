/*
 * Binds listeners built by AgeGateQueryListener to interceptor classes in ListenerRegistry: a
 * pass-through and an update interceptor, plus four update flows (single-file patch, single-file
 * full, zip patch and zip full). Within a flow, the download and retry interceptors use the same
 * listener factory. The check, merge and monitor factories are shared between the single-file and
 * zip flows, while each flow's last interceptor gets its own factory. Only the download-type
 * listeners take the Context, and only the first two listeners take Common.
 */
package com.bytedance.geckox.statistic;

import android.content.Context;

import com.bytedance.geckox.interceptors.PassThroughInterceptor;
import com.bytedance.geckox.interceptors.singlefile.patch.PatchCopyInterceptor;
import com.bytedance.geckox.interceptors.zip.patch.ThreadHandlers;
import com.bytedance.geckox.listener.ListenerRegistry;
import com.bytedance.geckox.model.Common;

/**
 * 拦截器监听器注册
 */
public class InterceptorRegistrar {
    /**
     * Each register call invokes its factory separately, so interceptors that share a factory each
     * get the object returned by their own call.
     */
    public static void registerInterceptors(Context context, Common common) {
        // Common goes only to these two listeners; the per-flow listeners below receive at most
        // the Context.
        ListenerRegistry.register(PassThroughInterceptor.class, AgeGateQueryListener.passThroughListener(context, common));
        ListenerRegistry.register(com.bytedance.geckox.interceptors.UpdateInterceptor.class,
                AgeGateQueryListener.updateListener(common));

        //------ 单文件 增量更新 patch
        ListenerRegistry.register(com.bytedance.geckox.interceptors.singlefile.patch.PatchDownloadInterceptor.class,
                AgeGateQueryListener.patchDownloadListener(context));
        // Retry uses the download listener factory with the same Context, so a retry gets the same
        // kind of listener as the first download.
        ListenerRegistry.register(com.bytedance.geckox.interceptors.singlefile.patch.PatchRetryInterceptor.class,
                AgeGateQueryListener.patchDownloadListener(context));
        ListenerRegistry.register(com.bytedance.geckox.interceptors.singlefile.patch.PatchCheckInterceptor.class,
                AgeGateQueryListener.patchCheckListener());
        ListenerRegistry.register(com.bytedance.geckox.interceptors.singlefile.patch.PatchMergeInterceptor.class,
                AgeGateQueryListener.patchMergeListener());
        // The single-file and zip packages reuse simple names such as PatchDownloadInterceptor and
        // CrossProcessMonitorMethod, so these are written fully qualified to keep them apart.
        ListenerRegistry.register(com.bytedance.geckox.interceptors.singlefile.patch.CrossProcessMonitorMethod.class,
                AgeGateQueryListener.patchMonitorListener());
        // Among the patch-group listeners, only this one is specific to the single-file patch
        // flow; the zip patch flow uses zipPatchListener instead.
        ListenerRegistry.register(PatchCopyInterceptor.class, AgeGateQueryListener.singleFilePatchListener());

        //------ 单文件 全量更新
        ListenerRegistry.register(com.bytedance.geckox.interceptors.singlefile.full.FullDownloadInterceptor.class,
                AgeGateQueryListener.fullDownloadListener(context));
        ListenerRegistry.register(com.bytedance.geckox.interceptors.singlefile.full.FullRetryInterceptor.class,
                AgeGateQueryListener.fullDownloadListener(context));
        ListenerRegistry.register(com.bytedance.geckox.interceptors.singlefile.full.CrossProcessMonitorMethod.class,
                AgeGateQueryListener.fullMonitorListener());
        ListenerRegistry.register(com.bytedance.geckox.interceptors.singlefile.full.FileCopyInterceptor.class,
                AgeGateQueryListener.singleFileFullListener());

        //------ zip 增量更新 patch
        ListenerRegistry.register(com.bytedance.geckox.interceptors.zip.patch.PatchDownloadInterceptor.class,
                AgeGateQueryListener.patchDownloadListener(context));
        ListenerRegistry.register(com.bytedance.geckox.interceptors.zip.patch.PatchRetryInterceptor.class,
                AgeGateQueryListener.patchDownloadListener(context));
        // patchCheckListener and patchMergeListener are the same factories already used for the
        // single-file patch flow.
        ListenerRegistry.register(com.bytedance.geckox.interceptors.zip.patch.PatchCheckInterceptor.class,
                AgeGateQueryListener.patchCheckListener());
        ListenerRegistry.register(com.bytedance.geckox.interceptors.zip.patch.PatchMergeInterceptor.class,
                AgeGateQueryListener.patchMergeListener());
        ListenerRegistry.register(com.bytedance.geckox.interceptors.zip.patch.CrossProcessMonitorMethod.class,
                AgeGateQueryListener.patchMonitorListener());
        // ThreadHandlers takes the slot that PatchCopyInterceptor fills in the single-file patch
        // group.
        ListenerRegistry.register(ThreadHandlers.class,
                AgeGateQueryListener.zipPatchListener());

        //------ zip 全量更新
        ListenerRegistry.register(com.bytedance.geckox.interceptors.zip.full.FullDownloadInterceptor.class,
                AgeGateQueryListener.fullDownloadListener(context));
        ListenerRegistry.register(com.bytedance.geckox.interceptors.zip.full.FullRetryInterceptor.class,
                AgeGateQueryListener.fullDownloadListener(context));
        ListenerRegistry.register(com.bytedance.geckox.interceptors.zip.full.CrossProcessMonitorMethod.class,
                AgeGateQueryListener.fullMonitorListener());
        // UnzipInterceptor takes the slot that FileCopyInterceptor fills in the single-file full
        // group.
        ListenerRegistry.register(com.bytedance.geckox.interceptors.zip.full.UnzipInterceptor.class,
                AgeGateQueryListener.zipFullListener());
    }
}
