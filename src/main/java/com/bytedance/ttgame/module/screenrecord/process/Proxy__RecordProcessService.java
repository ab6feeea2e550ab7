/*
 * Forwards every IRecordProcessService call to a single RecordProcessService created with this
 * wrapper, and surrounds each forwarded call with an enter report and an exit report sent to that
 * instance's moduleApiMonitor. Both reports carry the same six descriptors: the module tag, the
 * interface name, the implementation class name, the method name, the parameter type names in
 * declared order, and the return type name. Arguments and results pass through unchanged. The
 * wrapper holds no state except the delegate. getProxy hands out the bare delegate, so a caller
 * can reach the implementation without any reports.
 */
package com.bytedance.ttgame.module.screenrecord.process;

import android.app.Application;
import android.content.Context;

import com.bytedance.ttgame.module.screenrecord.api.DeleteVideoRecordCallback;
import com.bytedance.ttgame.module.screenrecord.api.FetchMarketingCallback;
import com.bytedance.ttgame.module.screenrecord.api.FetchOtherVideoCallback;
import com.bytedance.ttgame.module.screenrecord.api.FetchVideoListCallback;
import com.bytedance.ttgame.module.screenrecord.api.FuncType;
import com.bytedance.ttgame.module.screenrecord.api.GenerateHighLightCoverListener;
import com.bytedance.ttgame.module.screenrecord.api.ICalculateCacheCallback;
import com.bytedance.ttgame.module.screenrecord.api.IDownloadMaterialCallback;
import com.bytedance.ttgame.module.screenrecord.api.INeedUpdateCallback;
import com.bytedance.ttgame.module.screenrecord.api.IProgressCallback;
import com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService;
import com.bytedance.ttgame.module.screenrecord.api.IReplayDownloadService;
import com.bytedance.ttgame.module.screenrecord.api.IVideoDownloadHandler;
import com.bytedance.ttgame.module.screenrecord.api.PostProcessCallback;
import com.bytedance.ttgame.module.screenrecord.api.ProcessConfig;
import com.bytedance.ttgame.module.screenrecord.api.QueryCollectionCallback;
import com.bytedance.ttgame.module.screenrecord.api.QueryKeyMomentCallback;
import com.bytedance.ttgame.module.screenrecord.api.QueryPictureListCallback;
import com.bytedance.ttgame.module.screenrecord.api.QueryShareInfoCallback;
import com.bytedance.ttgame.module.screenrecord.api.SaveToServerCallback;
import com.bytedance.ttgame.module.screenrecord.api.VideoFileInfo;
import com.bytedance.ttgame.module.screenrecord.api.WebTrafficCallback;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

// Wraps each call to RecordProcessService with module API monitor enter/exit reports
public class Proxy__RecordProcessService implements IRecordProcessService {

    /**
     * Created once when the wrapper is constructed and never reassigned in this class, so every
     * forwarded call and both reports of that call reach the same RecordProcessService. The
     * monitor is read through this field on every report rather than cached here, so each report
     * uses whatever moduleApiMonitor holds at that moment.
     */
    private RecordProcessService proxy = new RecordProcessService();

    /**
     * Returns the inner RecordProcessService typed as the interface, not this wrapper. Calls made
     * on the returned object go straight to the implementation and produce no enter or exit
     * report.
     */
    public IRecordProcessService getProxy() {
        return proxy;
    }

    /**
     * Every method below follows the same pattern: report enter, call the delegate with the same
     * arguments in the same order, report exit, and return the delegate's result if there is one.
     */
    @Override
    public void calculateCacheSize(ICalculateCacheCallback callback) {
        // The descriptor is built from literal strings. Renaming the method or changing a
        // parameter type in the interface leaves these strings with the old names until they are
        // edited to match the real signature.
        proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "calculateCacheSize", new String[]{"com.bytedance.ttgame.module.screenrecord.api.ICalculateCacheCallback"}, "void");
        // If the delegate throws, control leaves here before the exit report on the next line is
        // sent. The monitor then sees an enter with no matching exit for that call, because
        // nothing wraps the pair in try/finally. The same holds in every method of this class.
        proxy.calculateCacheSize(callback);
        // The exit descriptor repeats the enter descriptor field for field; only the monitor
        // method differs. The two reports can therefore be matched by their shared strings.
        proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "calculateCacheSize", new String[]{"com.bytedance.ttgame.module.screenrecord.api.ICalculateCacheCallback"}, "void");
    }

    @Override
    public void clearCache() {
        // A method with no parameters is described by an empty array, not null. In every report of
        // this class the parameter-type list is an array, even for zero arguments.
        proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "clearCache", new String[]{}, "void");
        proxy.clearCache();
        proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "clearCache", new String[]{}, "void");
    }

    @Override
    public boolean deleteLocalFile(String path) {
        // Primitive types are written as bare keywords, such as boolean or int, and reference
        // types by their fully qualified names, such as java.lang.String. The method name plus
        // this array is the full signature sent to the monitor.
        proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "deleteLocalFile", new String[]{"java.lang.String"}, "boolean");
        // The result is held in a local so the exit report can go out after the delegate finishes
        // but before the value is returned. Returning the delegate call directly would leave no
        // point at which to send the exit report.
        boolean proxyResult = proxy.deleteLocalFile(path);
        proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "deleteLocalFile", new String[]{"java.lang.String"}, "boolean");
        return proxyResult;
    }

    @Override
    public boolean deleteTaskWithId(String taskId) {
        proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "deleteTaskWithId", new String[]{"java.lang.String"}, "boolean");
        // The task id is passed on with no null or empty check here, so such values reach
        // RecordProcessService as they are. The boolean comes back unchanged.
        boolean proxyResult = proxy.deleteTaskWithId(taskId);
        proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "deleteTaskWithId", new String[]{"java.lang.String"}, "boolean");
        return proxyResult;
    }

    /**
     * The Map parameter is raw, so the descriptor records it only as java.util.Map. The report
     * carries nothing about its key or value types.
     */
    @Override
    public void deleteVideoRecord(Context context, Map params, DeleteVideoRecordCallback callback) {
        proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "deleteVideoRecord", new String[]{"android.content.Context", "java.util.Map", "com.bytedance.ttgame.module.screenrecord.api.DeleteVideoRecordCallback"}, "void");
        // Context, map and callback are passed on in the order received. This wrapper keeps no
        // reference to any of them after the call.
        proxy.deleteVideoRecord(context, params, callback);
        proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "deleteVideoRecord", new String[]{"android.content.Context", "java.util.Map", "com.bytedance.ttgame.module.screenrecord.api.DeleteVideoRecordCallback"}, "void");
    }

    @Override
    public void downloadMaterial(IDownloadMaterialCallback callback) {
        proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "downloadMaterial", new String[]{"com.bytedance.ttgame.module.screenrecord.api.IDownloadMaterialCallback"}, "void");
        // The exit report is sent when the delegate method returns, not when the callback fires.
        // If the delegate invokes the callback later on another thread, the enter/exit pair covers
        // only the synchronous part of the work.
        proxy.downloadMaterial(callback);
        proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "downloadMaterial", new String[]{"com.bytedance.ttgame.module.screenrecord.api.IDownloadMaterialCallback"}, "void");
    }

    @Override
    public List fetchLastPendingHighlightVideos(Application application, PostProcessCallback callback) {
        proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "fetchLastPendingHighlightVideos", new String[]{"android.app.Application", "com.bytedance.ttgame.module.screenrecord.api.PostProcessCallback"}, "java.util.List");
        // The delegate's List is returned as is, with no copy or null substitution. A null from
        // the delegate reaches the caller as null, and a list the delegate keeps a reference to is
        // shared with the caller.
        List proxyResult = proxy.fetchLastPendingHighlightVideos(application, callback);
        proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "fetchLastPendingHighlightVideos", new String[]{"android.app.Application", "com.bytedance.ttgame.module.screenrecord.api.PostProcessCallback"}, "java.util.List");
        return proxyResult;
    }

    /**
     * This method takes a callback and also returns a List. The synchronous result and anything
     * the callback receives later both come from the delegate, and only the synchronous part falls
     * between the two reports.
     */
    @Override
    public List fetchLastSaveToServerTaskList(SaveToServerCallback callback) {
        proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "fetchLastSaveToServerTaskList", new String[]{"com.bytedance.ttgame.module.screenrecord.api.SaveToServerCallback"}, "java.util.List");
        List proxyResult = proxy.fetchLastSaveToServerTaskList(callback);
        proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "fetchLastSaveToServerTaskList", new String[]{"com.bytedance.ttgame.module.screenrecord.api.SaveToServerCallback"}, "java.util.List");
        return proxyResult;
    }

    @Override
    public void fetchOtherVideoList(int number1, String text1, int number2, String text2, String text3, int number3, FetchOtherVideoCallback callback) {
        // The array lists the seven types in declared order, so the three ints sit at positions 0,
        // 2 and 5 and the callback type at position 6. Reordering the signature means reordering
        // this array to match.
        proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "fetchOtherVideoList", new String[]{"int", "java.lang.String", "int", "java.lang.String", "java.lang.String", "int", "com.bytedance.ttgame.module.screenrecord.api.FetchOtherVideoCallback"}, "void");
        // All seven arguments are forwarded positionally. Swapping two same-typed arguments, such
        // as text2 and text3, would still compile but would hand the delegate different values.
        proxy.fetchOtherVideoList(number1, text1, number2, text2, text3, number3, callback);
        proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "fetchOtherVideoList", new String[]{"int", "java.lang.String", "int", "java.lang.String", "java.lang.String", "int", "com.bytedance.ttgame.module.screenrecord.api.FetchOtherVideoCallback"}, "void");
    }

    @Override
    public void fetchUserVideoList(Context context, Map params, FetchMarketingCallback callback) {
        // The callback type is recorded exactly as declared for this parameter, fully qualified,
        // regardless of the method name reported beside it.
        proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "fetchUserVideoList", new String[]{"android.content.Context", "java.util.Map", "com.bytedance.ttgame.module.screenrecord.api.FetchMarketingCallback"}, "void");
        proxy.fetchUserVideoList(context, params, callback);
        proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "fetchUserVideoList", new String[]{"android.content.Context", "java.util.Map", "com.bytedance.ttgame.module.screenrecord.api.FetchMarketingCallback"}, "void");
    }

    @Override
    public void fetchVideoListWithAliasIds(int number, String text, List aliasIds, FetchVideoListCallback callback) {
        // The alias id list is raw, so it is described as java.util.List. The list object itself,
        // not a copy, is what the delegate receives.
        proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "fetchVideoListWithAliasIds", new String[]{"int", "java.lang.String", "java.util.List", "com.bytedance.ttgame.module.screenrecord.api.FetchVideoListCallback"}, "void");
        proxy.fetchVideoListWithAliasIds(number, text, aliasIds, callback);
        proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "fetchVideoListWithAliasIds", new String[]{"int", "java.lang.String", "java.util.List", "com.bytedance.ttgame.module.screenrecord.api.FetchVideoListCallback"}, "void");
    }

    @Override
    public void generateHighLightCover(String text1, String text2, GenerateHighLightCoverListener listener) {
        proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "generateHighLightCover", new String[]{"java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.screenrecord.api.GenerateHighLightCoverListener"}, "void");
        // Both strings and the listener go through untouched. The listener's notifications,
        // whenever they happen, are not reported by this wrapper.
        proxy.generateHighLightCover(text1, text2, listener);
        proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "generateHighLightCover", new String[]{"java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.screenrecord.api.GenerateHighLightCoverListener"}, "void");
    }

    @Override
    public String generateHighlightTask(ProcessConfig config) {
        proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "generateHighlightTask", new String[]{"com.bytedance.ttgame.module.screenrecord.api.ProcessConfig"}, "java.lang.String");
        // The String the delegate returns is passed back as is, null included. The exit report
        // does not include the value, only the return type name java.lang.String.
        String proxyResult = proxy.generateHighlightTask(config);
        proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "generateHighlightTask", new String[]{"com.bytedance.ttgame.module.screenrecord.api.ProcessConfig"}, "java.lang.String");
        return proxyResult;
    }

    @Override
    public String getReplayTrackIdForTask(String taskId) {
        proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "getReplayTrackIdForTask", new String[]{"java.lang.String"}, "java.lang.String");
        // The task id goes in and a String comes back unchanged. As everywhere in this class, the
        // reports record types and names, never the argument or result values.
        String proxyResult = proxy.getReplayTrackIdForTask(taskId);
        proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "getReplayTrackIdForTask", new String[]{"java.lang.String"}, "java.lang.String");
        return proxyResult;
    }

    @Override
    public void getWebTraffic(String text, FuncType funcType, WebTrafficCallback callback) {
        // FuncType is recorded by its fully qualified name like any other reference type. The
        // value passed, including null, goes to the delegate without inspection.
        proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "getWebTraffic", new String[]{"java.lang.String", "com.bytedance.ttgame.module.screenrecord.api.FuncType", "com.bytedance.ttgame.module.screenrecord.api.WebTrafficCallback"}, "void");
        proxy.getWebTraffic(text, funcType, callback);
        proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "getWebTraffic", new String[]{"java.lang.String", "com.bytedance.ttgame.module.screenrecord.api.FuncType", "com.bytedance.ttgame.module.screenrecord.api.WebTrafficCallback"}, "void");
    }

    @Override
    public void hasCollection(String id, QueryCollectionCallback callback) {
        // This method and the two that follow share one shape, a String id and a callback. Their
        // reports differ only in the method name and the callback type string.
        proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "hasCollection", new String[]{"java.lang.String", "com.bytedance.ttgame.module.screenrecord.api.QueryCollectionCallback"}, "void");
        proxy.hasCollection(id, callback);
        proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "hasCollection", new String[]{"java.lang.String", "com.bytedance.ttgame.module.screenrecord.api.QueryCollectionCallback"}, "void");
    }

    @Override
    public void hasKeyMoment(String id, QueryKeyMomentCallback callback) {
        proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "hasKeyMoment", new String[]{"java.lang.String", "com.bytedance.ttgame.module.screenrecord.api.QueryKeyMomentCallback"}, "void");
        // The id and callback are forwarded unchanged. The exit report follows as soon as the
        // delegate call returns, whether or not the callback has fired yet.
        proxy.hasKeyMoment(id, callback);
        proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "hasKeyMoment", new String[]{"java.lang.String", "com.bytedance.ttgame.module.screenrecord.api.QueryKeyMomentCallback"}, "void");
    }

    @Override
    public void hasPictureList(String id, QueryPictureListCallback callback) {
        proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "hasPictureList", new String[]{"java.lang.String", "com.bytedance.ttgame.module.screenrecord.api.QueryPictureListCallback"}, "void");
        // The third query of the same shape. Its descriptor pairs java.lang.String with
        // QueryPictureListCallback.
        proxy.hasPictureList(id, callback);
        proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "hasPictureList", new String[]{"java.lang.String", "com.bytedance.ttgame.module.screenrecord.api.QueryPictureListCallback"}, "void");
    }

    @Override
    public void init(Context context, IReplayDownloadService downloadService) {
        proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "init", new String[]{"android.content.Context", "com.bytedance.ttgame.module.screenrecord.api.IReplayDownloadService"}, "void");
        // The download service is passed on to the delegate; the wrapper stores neither it nor the
        // context. Calling init through getProxy instead of here produces no reports for it.
        proxy.init(context, downloadService);
        proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "init", new String[]{"android.content.Context", "com.bytedance.ttgame.module.screenrecord.api.IReplayDownloadService"}, "void");
    }

    @Override
    public IVideoDownloadHandler obtainDownloadHandler(Application application, VideoFileInfo fileInfo) {
        proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "obtainDownloadHandler", new String[]{"android.app.Application", "com.bytedance.ttgame.module.screenrecord.api.VideoFileInfo"}, "com.bytedance.ttgame.module.screenrecord.api.IVideoDownloadHandler");
        // The handler the delegate produces is returned directly. Its methods are not wrapped, so
        // work done through the handler produces no reports.
        IVideoDownloadHandler proxyResult = proxy.obtainDownloadHandler(application, fileInfo);
        proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "obtainDownloadHandler", new String[]{"android.app.Application", "com.bytedance.ttgame.module.screenrecord.api.VideoFileInfo"}, "com.bytedance.ttgame.module.screenrecord.api.IVideoDownloadHandler");
        return proxyResult;
    }

    @Override
    public boolean pauseTaskWithId(String taskId) {
        proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "pauseTaskWithId", new String[]{"java.lang.String"}, "boolean");
        // The boolean result is returned unchanged, with the exit report sent between the delegate
        // call and the return.
        boolean proxyResult = proxy.pauseTaskWithId(taskId);
        proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "pauseTaskWithId", new String[]{"java.lang.String"}, "boolean");
        return proxyResult;
    }

    @Override
    public void postRecordProcess(String id, PostProcessCallback callback) {
        proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "postRecordProcess", new String[]{"java.lang.String", "com.bytedance.ttgame.module.screenrecord.api.PostProcessCallback"}, "void");
        // The id and callback are passed on as received, and the pair of reports brackets only the
        // synchronous call into the delegate.
        proxy.postRecordProcess(id, callback);
        proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "postRecordProcess", new String[]{"java.lang.String", "com.bytedance.ttgame.module.screenrecord.api.PostProcessCallback"}, "void");
    }

    @Override
    public void queryShareInfo(String text1, int number, String text2, JSONObject extra, QueryShareInfoCallback callback) {
        // JSONObject is described as org.json.JSONObject. The object is forwarded by reference, so
        // any change the delegate makes to it is visible to the caller.
        proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "queryShareInfo", new String[]{"java.lang.String", "int", "java.lang.String", "org.json.JSONObject", "com.bytedance.ttgame.module.screenrecord.api.QueryShareInfoCallback"}, "void");
        // Five arguments are forwarded in declared order, so the int sits second in both the call
        // and the descriptor array.
        proxy.queryShareInfo(text1, number, text2, extra, callback);
        proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "queryShareInfo", new String[]{"java.lang.String", "int", "java.lang.String", "org.json.JSONObject", "com.bytedance.ttgame.module.screenrecord.api.QueryShareInfoCallback"}, "void");
    }

    @Override
    public void queryVideoProgress(String id, IProgressCallback callback) {
        proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "queryVideoProgress", new String[]{"java.lang.String", "com.bytedance.ttgame.module.screenrecord.api.IProgressCallback"}, "void");
        // The progress callback goes to the delegate untouched. Progress updates reaching it are
        // not reported, only entry into and exit from this method.
        proxy.queryVideoProgress(id, callback);
        proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "queryVideoProgress", new String[]{"java.lang.String", "com.bytedance.ttgame.module.screenrecord.api.IProgressCallback"}, "void");
    }

    @Override
    public void requestNeedUpdate(INeedUpdateCallback callback) {
        proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "requestNeedUpdate", new String[]{"com.bytedance.ttgame.module.screenrecord.api.INeedUpdateCallback"}, "void");
        // A single-callback method, so its parameter array holds just the callback's type name.
        proxy.requestNeedUpdate(callback);
        proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "requestNeedUpdate", new String[]{"com.bytedance.ttgame.module.screenrecord.api.INeedUpdateCallback"}, "void");
    }

    @Override
    public boolean resumeTaskWithId(String taskId) {
        proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "resumeTaskWithId", new String[]{"java.lang.String"}, "boolean");
        // Same boolean pass-through as pauseTaskWithId. Only the method name in the reports tells
        // the two apart.
        boolean proxyResult = proxy.resumeTaskWithId(taskId);
        proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "resumeTaskWithId", new String[]{"java.lang.String"}, "boolean");
        return proxyResult;
    }

    @Override
    public void saveToServer(String id, SaveToServerCallback callback) {
        // Both saveToServer overloads report the same method name. The parameter array tells them
        // apart: java.lang.String here, java.util.Map in the next one.
        proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "saveToServer", new String[]{"java.lang.String", "com.bytedance.ttgame.module.screenrecord.api.SaveToServerCallback"}, "void");
        proxy.saveToServer(id, callback);
        proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "saveToServer", new String[]{"java.lang.String", "com.bytedance.ttgame.module.screenrecord.api.SaveToServerCallback"}, "void");
    }

    @Override
    public void saveToServer(Map params, SaveToServerCallback callback) {
        proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "saveToServer", new String[]{"java.util.Map", "com.bytedance.ttgame.module.screenrecord.api.SaveToServerCallback"}, "void");
        // Java picks this overload at compile time from the static type of the first argument. A
        // caller holding the map as a Map reaches this method and its java.util.Map descriptor.
        proxy.saveToServer(params, callback);
        proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "saveToServer", new String[]{"java.util.Map", "com.bytedance.ttgame.module.screenrecord.api.SaveToServerCallback"}, "void");
    }

    @Override
    public boolean setUploadMaxSpeed(int speed, String id) {
        proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "setUploadMaxSpeed", new String[]{"int", "java.lang.String"}, "boolean");
        // The speed and id are forwarded with no range or null check here, so zero, negative
        // values or a null id reach the delegate as given. The boolean comes back unchanged.
        boolean proxyResult = proxy.setUploadMaxSpeed(speed, id);
        proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:process", "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService", "setUploadMaxSpeed", new String[]{"int", "java.lang.String"}, "boolean");
        return proxyResult;
    }

}
