/*
 * Wraps a single RecordServiceV2 so that every IRecordService call made through this object is
 * reported to that service's moduleApiMonitor before and after it runs. Each method follows the
 * same three steps: it calls onProxyApiEnter with a fixed call descriptor, forwards its arguments
 * unchanged to the wrapped service, then calls onProxyApiExit with the identical descriptor and
 * returns whatever the service returned. The descriptor is made of the module tag, the interface
 * name, the implementing class name, the method name, the parameter type names and the return type
 * name, all written as string literals. The only state is the wrapped service, which every
 * forwarded call shares.
 */
package com.bytedance.ttgame.module.screenrecord.showmaker;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.module.screenrecord.api.GetRecordVideoCallback;
import com.bytedance.ttgame.module.screenrecord.api.IAudioTrackDataListener;
import com.bytedance.ttgame.module.screenrecord.api.IRecordService;
import com.bytedance.ttgame.module.screenrecord.api.OutputFileType;
import com.bytedance.ttgame.module.screenrecord.api.RecordAudioResult;
import com.bytedance.ttgame.module.screenrecord.api.RecordConfig;
import com.bytedance.ttgame.module.screenrecord.api.RecordEventListener;
import com.bytedance.ttgame.module.screenrecord.api.RecordVideoResult;
import com.bytedance.ttgame.module.screenrecord.api.ScreenRecordCallback;

/**
 * Implements IRecordService by delegation only; no recording logic lives here, so a change in
 * behaviour belongs in RecordServiceV2, and this class changes only when the interface's methods
 * or signatures change.
 */
public class Proxy__RecordServiceV2 implements IRecordService {
   /**
    * Created once per proxy instance, so every call through one proxy reaches the same service
    * object and its monitor; the monitor is read through this field on each call rather than
    * cached.
    */
   private RecordServiceV2 proxy = new RecordServiceV2();

   /**
    * Hands out the wrapped service itself, not this wrapper, so calls made on the returned object
    * skip both onProxyApiEnter and onProxyApiExit.
    */
   public IRecordService getProxy() {
       return proxy;
   }

   @Override
   public void deleteRecordSourceVideo(String recordId) {
      // The enter report comes first and the delegate call is on the same source line after it;
      // the string array lists the parameter types in declaration order, here the single String
      // recordId.
      proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:record",
          "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
          "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2",
          "deleteRecordSourceVideo", new String[]{
              "java.lang.String", },
          "void");proxy.deleteRecordSourceVideo(recordId);
      // Runs only after the delegate returns normally; with no try or finally around the call, an
      // exception from the service leaves this exit report unsent and propagates to the caller.
      proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:record",
      "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
      "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2",
      "deleteRecordSourceVideo", new String[]{
          "java.lang.String", },
      "void");}

   @Override
   public long fetchCurrentRecordingTimestamp() {
      // An empty parameter array marks a method with no arguments, and the return type is given by
      // its primitive name, "long".
      proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:record",
          "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
          "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2",
          "fetchCurrentRecordingTimestamp", new String[]{
              },
          "long");long returnValue =  proxy.fetchCurrentRecordingTimestamp();
      // The timestamp is held in a local so the exit report can be sent after the service call and
      // before the value is handed back; the value itself is never passed to the monitor.
      proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:record",
      "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
      "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2",
      "fetchCurrentRecordingTimestamp", new String[]{
          },
      "long");return returnValue;}

   @Override
   public IAudioTrackDataListener getAudioTrackDataListener() {
      // For a reference return type, the descriptor spells out the fully qualified interface name
      // rather than the short imported one.
      proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:record",
          "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
          "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2",
          "getAudioTrackDataListener", new String[]{
              },
          "com.bytedance.ttgame.module.screenrecord.api.IAudioTrackDataListener");com.bytedance.ttgame.module.screenrecord.api.IAudioTrackDataListener returnValue =  proxy.getAudioTrackDataListener();
      // The listener from the service is returned as it came, with no wrapping, so audio data
      // pushed into it does not pass through the monitor.
      proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:record",
      "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
      "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2",
      "getAudioTrackDataListener", new String[]{
          },
      "com.bytedance.ttgame.module.screenrecord.api.IAudioTrackDataListener");return returnValue;}

   @Override
   public RecordAudioResult getPureRecordAudio(String recordId) {
      // The recordId is forwarded unchanged and is not checked here, so a null or unknown id is
      // handled, or rejected, only by the service.
      proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:record",
          "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
          "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2",
          "getPureRecordAudio", new String[]{
              "java.lang.String", },
          "com.bytedance.ttgame.module.screenrecord.api.RecordAudioResult");com.bytedance.ttgame.module.screenrecord.api.RecordAudioResult returnValue =  proxy.getPureRecordAudio(recordId);
      proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:record",
      "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
      "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2",
      "getPureRecordAudio", new String[]{
          "java.lang.String", },
      "com.bytedance.ttgame.module.screenrecord.api.RecordAudioResult");return returnValue;}

   @Override
   public RecordVideoResult getPureRecordVideo(String recordId) {
      // Mirrors getPureRecordAudio: same single String parameter and the same enter, delegate,
      // exit order, but with the video result type named in the descriptor.
      proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:record",
          "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
          "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2",
          "getPureRecordVideo", new String[]{
              "java.lang.String", },
          "com.bytedance.ttgame.module.screenrecord.api.RecordVideoResult");com.bytedance.ttgame.module.screenrecord.api.RecordVideoResult returnValue =  proxy.getPureRecordVideo(recordId);
      proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:record",
      "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
      "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2",
      "getPureRecordVideo", new String[]{
          "java.lang.String", },
      "com.bytedance.ttgame.module.screenrecord.api.RecordVideoResult");return returnValue;}

   @Override
   public void getRecordSourceVideo(String recordId, GetRecordVideoCallback callback) {
      // The overloads of getRecordSourceVideo share one method name in their descriptors, so only
      // the parameter type array, two entries here, tells the monitor which overload ran.
      proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:record",
          "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
          "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2",
          "getRecordSourceVideo", new String[]{
              "java.lang.String", "com.bytedance.ttgame.module.screenrecord.api.GetRecordVideoCallback", },
          "void");proxy.getRecordSourceVideo(recordId,callback);
      // For this callback-taking method, the exit report is sent as soon as the service call
      // returns; any later callback invocation happens outside the enter and exit pair.
      proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:record",
      "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
      "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2",
      "getRecordSourceVideo", new String[]{
          "java.lang.String", "com.bytedance.ttgame.module.screenrecord.api.GetRecordVideoCallback", },
      "void");}

   @Override
   public void getRecordSourceVideo(String recordId, OutputFileType type,
           GetRecordVideoCallback callback) {
      // The three-argument overload lists OutputFileType between the String and the callback,
      // matching its parameter order; if the signature changes, both this array and the exit array
      // must change with it.
      proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:record",
          "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
          "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2",
          "getRecordSourceVideo", new String[]{
              "java.lang.String", "com.bytedance.ttgame.module.screenrecord.api.OutputFileType", "com.bytedance.ttgame.module.screenrecord.api.GetRecordVideoCallback", },
          "void");proxy.getRecordSourceVideo(recordId,type,callback);
      // Uses the same three-entry parameter array as the enter report above, so the monitor sees a
      // matching pair for this overload.
      proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:record",
      "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
      "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2",
      "getRecordSourceVideo", new String[]{
          "java.lang.String", "com.bytedance.ttgame.module.screenrecord.api.OutputFileType", "com.bytedance.ttgame.module.screenrecord.api.GetRecordVideoCallback", },
      "void");}

   @Override
   public void init(Context context) {
      // The Context is passed straight through; the monitor is reached through the field on the
      // wrapped service, so this enter report is sent before the service's own init has run.
      proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:record",
          "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
          "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2",
          "init", new String[]{
              "android.content.Context", },
          "void");proxy.init(context);
      // Reports completion of init only once the service's init has returned without throwing.
      proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:record",
      "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
      "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2",
      "init", new String[]{
          "android.content.Context", },
      "void");}

   /**
    * The descriptor still names IRecordService as the interface, the same as for every other
    * method here.
    */
   public boolean isRecording() {
      // The boolean is captured in a local between the two reports, as with every other
      // value-returning method.
      proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:record",
          "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
          "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2",
          "isRecording", new String[]{
              },
          "boolean");boolean returnValue =  proxy.isRecording();
      proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:record",
      "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
      "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2",
      "isRecording", new String[]{
          },
      "boolean");return returnValue;}

   @Override
   public boolean isSupportAudioInnerRecord() {
      // The answer comes entirely from the service; this wrapper adds only the two monitor reports
      // around the call.
      proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:record",
          "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
          "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2",
          "isSupportAudioInnerRecord", new String[]{
              },
          "boolean");boolean returnValue =  proxy.isSupportAudioInnerRecord();
      proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:record",
      "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
      "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2",
      "isSupportAudioInnerRecord", new String[]{
          },
      "boolean");return returnValue;}

   @Override
   public boolean isSupportInnerRecord() {
      // Same pattern as isSupportAudioInnerRecord, with its own method name in the descriptor so
      // the monitor can tell the two support queries apart.
      proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:record",
          "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
          "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2",
          "isSupportInnerRecord", new String[]{
              },
          "boolean");boolean returnValue =  proxy.isSupportInnerRecord();
      proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:record",
      "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
      "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2",
      "isSupportInnerRecord", new String[]{
          },
      "boolean");return returnValue;}

   @Override
   public boolean isSupported(Activity activity) {
      // The Activity is forwarded without checks, and it is reported to the monitor only by its
      // type name, "android.app.Activity", not by value.
      proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:record",
          "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
          "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2",
          "isSupported", new String[]{
              "android.app.Activity", },
          "boolean");boolean returnValue =  proxy.isSupported(activity);
      proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:record",
      "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
      "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2",
      "isSupported", new String[]{
          "android.app.Activity", },
      "boolean");return returnValue;}

   @Override
   public int isSupportedDetail(Activity activity) {
      // Returns the service's int result unchanged; any meaning of particular codes is defined by
      // the service, not here.
      proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:record",
          "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
          "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2",
          "isSupportedDetail", new String[]{
              "android.app.Activity", },
          "int");int returnValue =  proxy.isSupportedDetail(activity);
      proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:record",
      "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
      "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2",
      "isSupportedDetail", new String[]{
          "android.app.Activity", },
      "int");return returnValue;}

   @Override
   public void prepare(Activity activity, ScreenRecordCallback callback) {
      // Both the Activity and the callback are forwarded; as with the other callback methods, the
      // exit report marks only the return of prepare, not the moment the callback runs.
      proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:record",
          "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
          "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2",
          "prepare", new String[]{
              "android.app.Activity", "com.bytedance.ttgame.module.screenrecord.api.ScreenRecordCallback", },
          "void");proxy.prepare(activity,callback);
      proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:record",
      "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
      "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2",
      "prepare", new String[]{
          "android.app.Activity", "com.bytedance.ttgame.module.screenrecord.api.ScreenRecordCallback", },
      "void");}

   @Override
   public void setRecordBitrate(int first, int second, int third) {
      // The three ints are forwarded in the same positions they arrive in, first, second, third,
      // and the descriptor lists them as "int" three times with no names, so the order of these
      // arguments is the only thing that identifies them.
      proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:record",
          "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
          "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2",
          "setRecordBitrate", new String[]{
              "int", "int", "int", },
          "void");proxy.setRecordBitrate(first,second,third);
      proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:record",
      "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
      "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2",
      "setRecordBitrate", new String[]{
          "int", "int", "int", },
      "void");}

   @Override
   public void setRecordEventListener(RecordEventListener listener) {
      // The listener is forwarded as given; the service receives this exact object, so events it
      // later delivers do not pass through the monitor.
      proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:record",
          "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
          "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2",
          "setRecordEventListener", new String[]{
              "com.bytedance.ttgame.module.screenrecord.api.RecordEventListener", },
          "void");proxy.setRecordEventListener(listener);
      proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:record",
      "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
      "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2",
      "setRecordEventListener", new String[]{
          "com.bytedance.ttgame.module.screenrecord.api.RecordEventListener", },
      "void");}

   @Override
   public void setUsingInnerRecord(boolean usingInnerRecord) {
      // The flag goes straight to the service; this wrapper keeps no copy of it.
      proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:record",
          "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
          "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2",
          "setUsingInnerRecord", new String[]{
              "boolean", },
          "void");proxy.setUsingInnerRecord(usingInnerRecord);
      proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:record",
      "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
      "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2",
      "setUsingInnerRecord", new String[]{
          "boolean", },
      "void");}

   @Override
   public String startScreenRecord(RecordConfig config) {
      // The String id returned by the service is passed back unchanged after the exit report; the
      // monitor sees only the return type name, not the id.
      proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:record",
          "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
          "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2",
          "startScreenRecord", new String[]{
              "com.bytedance.ttgame.module.screenrecord.api.RecordConfig", },
          "java.lang.String");java.lang.String returnValue =  proxy.startScreenRecord(config);
      proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:record",
      "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
      "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2",
      "startScreenRecord", new String[]{
          "com.bytedance.ttgame.module.screenrecord.api.RecordConfig", },
      "java.lang.String");return returnValue;}

   @Override
   public void stopScreenRecord() {
      // Like every other method here, stopping is reported as an enter and exit pair around the
      // service call, with an empty parameter array and a "void" return type.
      proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:record",
          "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
          "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2",
          "stopScreenRecord", new String[]{
              },
          "void");proxy.stopScreenRecord();
      // Last of the paired exit reports; like the others it is skipped if the service's
      // stopScreenRecord throws.
      proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:record",
      "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
      "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2",
      "stopScreenRecord", new String[]{
          },
      "void");}

}
