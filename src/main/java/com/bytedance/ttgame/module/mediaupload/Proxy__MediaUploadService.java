/*
 * Wraps a MediaUploadService so that each IMediaUploadService call is reported to that service's
 * moduleApiMonitor before and after being forwarded. Each method sends an enter event, passes its
 * arguments through unchanged, then sends a matching exit event with the same module key,
 * interface name, implementation name, method name, parameter type names and return type. The
 * proxy keeps no state beyond the wrapped service, which it creates itself and hands out through
 * getProxy.
 */
package com.bytedance.ttgame.module.mediaupload;

import android.app.Activity;

import com.bytedance.ttgame.module.mediaupload.api.AccessImgCallback;
import com.bytedance.ttgame.module.mediaupload.api.DownloadImagesCallback;
import com.bytedance.ttgame.module.mediaupload.api.DownloadImgCallback;
import com.bytedance.ttgame.module.mediaupload.api.IMediaUploadService;
import com.bytedance.ttgame.module.mediaupload.api.ReviewImgCallback;
import com.bytedance.ttgame.module.mediaupload.api.UploadImgCallback;

import java.util.Map;

public class Proxy__MediaUploadService implements IMediaUploadService {
    /**
     * Created along with the proxy, so each proxy instance wraps its own service. Its
     * moduleApiMonitor is read on every call, so it must be non-null before any method here runs.
     */
    private MediaUploadService proxy = new MediaUploadService();

    /**
     * Returns the wrapped service itself, so calls made on the returned object skip the enter and
     * exit reports that the methods below send.
     */
    public IMediaUploadService getProxy() {
        return proxy;
    }

    /**
     * The exit report is sent only when the delegated call returns normally. No try/finally
     * surrounds the call, so an exception from accessLocalImage propagates without a matching exit
     * event.
     */
    @Override
    public void accessLocalImage(Activity activity, int minCount, boolean oneKeyUpload, Map extra, AccessImgCallback callback) {
        // The string array lists the parameter types in signature order, and the last argument is
        // the return type; both must be edited together with the signature if parameters change.
        proxy.moduleApiMonitor.onProxyApiEnter("mediaupload:impl:DEFAULT", "com.bytedance.ttgame.module.mediaupload.api.IMediaUploadService", "com.bytedance.ttgame.module.mediaupload.MediaUploadService", "accessLocalImage", new String[]{"android.app.Activity", "int", "boolean", "java.util.Map", "com.bytedance.ttgame.module.mediaupload.api.AccessImgCallback"}, "void");
        proxy.accessLocalImage(activity, minCount, oneKeyUpload, extra, callback);
        // The exit call repeats the enter arguments exactly so that the two events can be paired.
        // Because the wrapped methods return void, the exit event marks when the call returned,
        // and a callback that fires later falls outside this pair.
        proxy.moduleApiMonitor.onProxyApiExit("mediaupload:impl:DEFAULT", "com.bytedance.ttgame.module.mediaupload.api.IMediaUploadService", "com.bytedance.ttgame.module.mediaupload.MediaUploadService", "accessLocalImage", new String[]{"android.app.Activity", "int", "boolean", "java.util.Map", "com.bytedance.ttgame.module.mediaupload.api.AccessImgCallback"}, "void");
    }

    /**
     * Follows the same enter, delegate, exit order as the other methods; only the method name and
     * the three-entry type array differ.
     */
    @Override
    public void fastRequestReview(Activity activity, Map extra, ReviewImgCallback callback) {
        proxy.moduleApiMonitor.onProxyApiEnter("mediaupload:impl:DEFAULT", "com.bytedance.ttgame.module.mediaupload.api.IMediaUploadService", "com.bytedance.ttgame.module.mediaupload.MediaUploadService", "fastRequestReview", new String[]{"android.app.Activity", "java.util.Map", "com.bytedance.ttgame.module.mediaupload.api.ReviewImgCallback"}, "void");
        proxy.fastRequestReview(activity, extra, callback);
        proxy.moduleApiMonitor.onProxyApiExit("mediaupload:impl:DEFAULT", "com.bytedance.ttgame.module.mediaupload.api.IMediaUploadService", "com.bytedance.ttgame.module.mediaupload.MediaUploadService", "fastRequestReview", new String[]{"android.app.Activity", "java.util.Map", "com.bytedance.ttgame.module.mediaupload.api.ReviewImgCallback"}, "void");
    }

    /**
     * Width and height are boxed Integer values and are forwarded as received, including null; the
     * type array records them as java.lang.Integer, not int.
     */
    @Override
    public void fetchGameCompressImage(Activity activity, String gameImgUrl, String gameImgId, Integer width, Integer height, DownloadImgCallback callback) {
        proxy.moduleApiMonitor.onProxyApiEnter("mediaupload:impl:DEFAULT", "com.bytedance.ttgame.module.mediaupload.api.IMediaUploadService", "com.bytedance.ttgame.module.mediaupload.MediaUploadService", "fetchGameCompressImage", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "java.lang.Integer", "java.lang.Integer", "com.bytedance.ttgame.module.mediaupload.api.DownloadImgCallback"}, "void");
        proxy.fetchGameCompressImage(activity, gameImgUrl, gameImgId, width, height, callback);
        proxy.moduleApiMonitor.onProxyApiExit("mediaupload:impl:DEFAULT", "com.bytedance.ttgame.module.mediaupload.api.IMediaUploadService", "com.bytedance.ttgame.module.mediaupload.MediaUploadService", "fetchGameCompressImage", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "java.lang.Integer", "java.lang.Integer", "com.bytedance.ttgame.module.mediaupload.api.DownloadImgCallback"}, "void");
    }

    /**
     * Takes a String array of URLs and a fidPrefix in place of a single id. Array parameters
     * appear in the type list with a [] suffix, as in java.lang.String[].
     */
    @Override
    public void fetchGameCompressImages(Activity activity, String[] gameImgUrls, String fidPrefix, Integer width, Integer height, DownloadImagesCallback callback) {
        proxy.moduleApiMonitor.onProxyApiEnter("mediaupload:impl:DEFAULT", "com.bytedance.ttgame.module.mediaupload.api.IMediaUploadService", "com.bytedance.ttgame.module.mediaupload.MediaUploadService", "fetchGameCompressImages", new String[]{"android.app.Activity", "java.lang.String[]", "java.lang.String", "java.lang.Integer", "java.lang.Integer", "com.bytedance.ttgame.module.mediaupload.api.DownloadImagesCallback"}, "void");
        proxy.fetchGameCompressImages(activity, gameImgUrls, fidPrefix, width, height, callback);
        proxy.moduleApiMonitor.onProxyApiExit("mediaupload:impl:DEFAULT", "com.bytedance.ttgame.module.mediaupload.api.IMediaUploadService", "com.bytedance.ttgame.module.mediaupload.MediaUploadService", "fetchGameCompressImages", new String[]{"android.app.Activity", "java.lang.String[]", "java.lang.String", "java.lang.Integer", "java.lang.Integer", "com.bytedance.ttgame.module.mediaupload.api.DownloadImagesCallback"}, "void");
    }

    /**
     * Same as fetchGameCompressImage without the width and height arguments; the other arguments
     * are forwarded in the same order.
     */
    @Override
    public void fetchGameImage(Activity activity, String gameImgUrl, String gameImgId, DownloadImgCallback callback) {
        proxy.moduleApiMonitor.onProxyApiEnter("mediaupload:impl:DEFAULT", "com.bytedance.ttgame.module.mediaupload.api.IMediaUploadService", "com.bytedance.ttgame.module.mediaupload.MediaUploadService", "fetchGameImage", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.mediaupload.api.DownloadImgCallback"}, "void");
        proxy.fetchGameImage(activity, gameImgUrl, gameImgId, callback);
        proxy.moduleApiMonitor.onProxyApiExit("mediaupload:impl:DEFAULT", "com.bytedance.ttgame.module.mediaupload.api.IMediaUploadService", "com.bytedance.ttgame.module.mediaupload.MediaUploadService", "fetchGameImage", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.mediaupload.api.DownloadImgCallback"}, "void");
    }

    /**
     * Same as fetchGameCompressImages without the width and height arguments; the URL array is
     * passed through as is, null included.
     */
    @Override
    public void fetchGameImages(Activity activity, String[] gameImgUrls, String fidPrefix, DownloadImagesCallback callback) {
        proxy.moduleApiMonitor.onProxyApiEnter("mediaupload:impl:DEFAULT", "com.bytedance.ttgame.module.mediaupload.api.IMediaUploadService", "com.bytedance.ttgame.module.mediaupload.MediaUploadService", "fetchGameImages", new String[]{"android.app.Activity", "java.lang.String[]", "java.lang.String", "com.bytedance.ttgame.module.mediaupload.api.DownloadImagesCallback"}, "void");
        proxy.fetchGameImages(activity, gameImgUrls, fidPrefix, callback);
        proxy.moduleApiMonitor.onProxyApiExit("mediaupload:impl:DEFAULT", "com.bytedance.ttgame.module.mediaupload.api.IMediaUploadService", "com.bytedance.ttgame.module.mediaupload.MediaUploadService", "fetchGameImages", new String[]{"android.app.Activity", "java.lang.String[]", "java.lang.String", "com.bytedance.ttgame.module.mediaupload.api.DownloadImagesCallback"}, "void");
    }

    /**
     * minCount and isPicture are forwarded as primitives and recorded in the type list as int and
     * boolean. The raw Map extra is passed through without any type check.
     */
    @Override
    public void oneKeyUploadGameImage(Activity activity, int minCount, boolean isPicture, Map extra, UploadImgCallback callback) {
        proxy.moduleApiMonitor.onProxyApiEnter("mediaupload:impl:DEFAULT", "com.bytedance.ttgame.module.mediaupload.api.IMediaUploadService", "com.bytedance.ttgame.module.mediaupload.MediaUploadService", "oneKeyUploadGameImage", new String[]{"android.app.Activity", "int", "boolean", "java.util.Map", "com.bytedance.ttgame.module.mediaupload.api.UploadImgCallback"}, "void");
        proxy.oneKeyUploadGameImage(activity, minCount, isPicture, extra, callback);
        proxy.moduleApiMonitor.onProxyApiExit("mediaupload:impl:DEFAULT", "com.bytedance.ttgame.module.mediaupload.api.IMediaUploadService", "com.bytedance.ttgame.module.mediaupload.MediaUploadService", "oneKeyUploadGameImage", new String[]{"android.app.Activity", "int", "boolean", "java.util.Map", "com.bytedance.ttgame.module.mediaupload.api.UploadImgCallback"}, "void");
    }

    /**
     * Any new IMediaUploadService method needs the same three-step body added to this class;
     * unless the interface supplies a default, this class will no longer compile without it.
     */
    @Override
    public void uploadGameImage(Activity activity, Map extra, UploadImgCallback callback) {
        proxy.moduleApiMonitor.onProxyApiEnter("mediaupload:impl:DEFAULT", "com.bytedance.ttgame.module.mediaupload.api.IMediaUploadService", "com.bytedance.ttgame.module.mediaupload.MediaUploadService", "uploadGameImage", new String[]{"android.app.Activity", "java.util.Map", "com.bytedance.ttgame.module.mediaupload.api.UploadImgCallback"}, "void");
        proxy.uploadGameImage(activity, extra, callback);
        proxy.moduleApiMonitor.onProxyApiExit("mediaupload:impl:DEFAULT", "com.bytedance.ttgame.module.mediaupload.api.IMediaUploadService", "com.bytedance.ttgame.module.mediaupload.MediaUploadService", "uploadGameImage", new String[]{"android.app.Activity", "java.util.Map", "com.bytedance.ttgame.module.mediaupload.api.UploadImgCallback"}, "void");
    }
}
