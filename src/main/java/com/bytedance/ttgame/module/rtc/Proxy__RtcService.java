/*
 * Implements IRtcService by forwarding each call to one wrapped RtcService. Each call is bracketed
 * with onProxyApiEnter and onProxyApiExit on that service's moduleApiMonitor. Both hooks get the
 * same descriptor: the module tag, the interface and implementation class names, the method name,
 * the parameter type names and the return type name. Overloads are therefore told apart only by
 * their parameter type arrays. Arguments and return values pass through unchanged. No try/finally
 * surrounds the delegated call, so if it throws, the exit hook does not run.
 */
package com.bytedance.ttgame.module.rtc;

import android.app.Activity;

import com.bytedance.ttgame.module.rtc.api.AudioCallback;
import com.bytedance.ttgame.module.rtc.api.AudioPerfProfile;
import com.bytedance.ttgame.module.rtc.api.IRtcService;
import com.bytedance.ttgame.module.rtc.api.RangeAudioMode;
import com.bytedance.ttgame.module.rtc.api.RtcConfig;

/**
 * Every override keeps one sequence: enter hook, delegated call, exit hook. A method added to
 * IRtcService needs all three, with matching descriptors in both hooks.
 */
public class Proxy__RtcService implements IRtcService {

    /**
     * Created eagerly along with this wrapper, so the monitor and every forwarded call share one
     * RtcService instance.
     */
    private RtcService proxy = new RtcService();

    /**
     * Hands out the wrapped instance itself; calls made on it directly skip both monitor hooks.
     */
    public IRtcService getProxy() {
        return proxy;
    }

    /**
     * No range check happens here; the volume reaches RtcService as given and its int result is
     * returned unchanged.
     */
    @Override
    public int adjustPlaybackSignalVolume(int volume) {
        // The descriptor strings are the only arguments the hook receives, so they are all it
        // learns about which method ran.
        proxy.moduleApiMonitor.onProxyApiEnter("rtc:impl:DEFAULT",
                "com.bytedance.ttgame.module.rtc.api.IRtcService",
                "com.bytedance.ttgame.module.rtc.RtcService",
                "adjustPlaybackSignalVolume",
                new String[]{"int"},
                "int");
        // The result is kept in a local so that onProxyApiExit runs before the value is returned.
        int result = proxy.adjustPlaybackSignalVolume(volume);
        proxy.moduleApiMonitor.onProxyApiExit("rtc:impl:DEFAULT",
                "com.bytedance.ttgame.module.rtc.api.IRtcService",
                "com.bytedance.ttgame.module.rtc.RtcService",
                "adjustPlaybackSignalVolume",
                new String[]{"int"},
                "int");
        return result;
    }

    /**
     * Same shape as the playback variant; in the monitor the two differ only by their method-name
     * string.
     */
    @Override
    public int adjustRecordingSignalVolume(int volume) {
        proxy.moduleApiMonitor.onProxyApiEnter("rtc:impl:DEFAULT",
                "com.bytedance.ttgame.module.rtc.api.IRtcService",
                "com.bytedance.ttgame.module.rtc.RtcService",
                "adjustRecordingSignalVolume",
                new String[]{"int"},
                "int");
        int result = proxy.adjustRecordingSignalVolume(volume);
        proxy.moduleApiMonitor.onProxyApiExit("rtc:impl:DEFAULT",
                "com.bytedance.ttgame.module.rtc.api.IRtcService",
                "com.bytedance.ttgame.module.rtc.RtcService",
                "adjustRecordingSignalVolume",
                new String[]{"int"},
                "int");
        return result;
    }

    /**
     * A void method, so the return-type descriptor is the string "void" and nothing is held
     * between the call and the exit hook.
     */
    @Override
    public void adjustRemoteAudioVolume(String uid, int volume) {
        proxy.moduleApiMonitor.onProxyApiEnter("rtc:impl:DEFAULT",
                "com.bytedance.ttgame.module.rtc.api.IRtcService",
                "com.bytedance.ttgame.module.rtc.RtcService",
                "adjustRemoteAudioVolume",
                new String[]{"java.lang.String", "int"},
                "void");
        proxy.adjustRemoteAudioVolume(uid, volume);
        proxy.moduleApiMonitor.onProxyApiExit("rtc:impl:DEFAULT",
                "com.bytedance.ttgame.module.rtc.api.IRtcService",
                "com.bytedance.ttgame.module.rtc.RtcService",
                "adjustRemoteAudioVolume",
                new String[]{"java.lang.String", "int"},
                "void");
    }

    /**
     * The team id string is forwarded as given, null included, because nothing here inspects it.
     */
    @Override
    public int configTeamId(String teamId) {
        proxy.moduleApiMonitor.onProxyApiEnter("rtc:impl:DEFAULT",
                "com.bytedance.ttgame.module.rtc.api.IRtcService",
                "com.bytedance.ttgame.module.rtc.RtcService",
                "configTeamId",
                new String[]{"java.lang.String"},
                "int");
        int result = proxy.configTeamId(teamId);
        proxy.moduleApiMonitor.onProxyApiExit("rtc:impl:DEFAULT",
                "com.bytedance.ttgame.module.rtc.api.IRtcService",
                "com.bytedance.ttgame.module.rtc.RtcService",
                "configTeamId",
                new String[]{"java.lang.String"},
                "int");
        return result;
    }

    /**
     * The first of two disableMicrophone overloads; its two-type descriptor is what separates it
     * from the single-boolean form in the monitor.
     */
    @Override
    public int disableMicrophone(Activity ctx, boolean disable) {
        proxy.moduleApiMonitor.onProxyApiEnter("rtc:impl:DEFAULT",
                "com.bytedance.ttgame.module.rtc.api.IRtcService",
                "com.bytedance.ttgame.module.rtc.RtcService",
                "disableMicrophone",
                new String[]{"android.app.Activity", "boolean"},
                "int");
        int result = proxy.disableMicrophone(ctx, disable);
        proxy.moduleApiMonitor.onProxyApiExit("rtc:impl:DEFAULT",
                "com.bytedance.ttgame.module.rtc.api.IRtcService",
                "com.bytedance.ttgame.module.rtc.RtcService",
                "disableMicrophone",
                new String[]{"android.app.Activity", "boolean"},
                "int");
        return result;
    }

    /**
     * The single-argument overload shares its method-name string with the Activity form, so only
     * the {"boolean"} array tells the two apart.
     */
    @Override
    public int disableMicrophone(boolean disable) {
        proxy.moduleApiMonitor.onProxyApiEnter("rtc:impl:DEFAULT",
                "com.bytedance.ttgame.module.rtc.api.IRtcService",
                "com.bytedance.ttgame.module.rtc.RtcService",
                "disableMicrophone",
                new String[]{"boolean"},
                "int");
        int result = proxy.disableMicrophone(disable);
        proxy.moduleApiMonitor.onProxyApiExit("rtc:impl:DEFAULT",
                "com.bytedance.ttgame.module.rtc.api.IRtcService",
                "com.bytedance.ttgame.module.rtc.RtcService",
                "disableMicrophone",
                new String[]{"boolean"},
                "int");
        return result;
    }

    /**
     * The Activity is forwarded as is, and this wrapper keeps no reference to it once the call
     * returns.
     */
    @Override
    public int enableLocalAudio(Activity ctx, boolean enable) {
        proxy.moduleApiMonitor.onProxyApiEnter("rtc:impl:DEFAULT",
                "com.bytedance.ttgame.module.rtc.api.IRtcService",
                "com.bytedance.ttgame.module.rtc.RtcService",
                "enableLocalAudio",
                new String[]{"android.app.Activity", "boolean"},
                "int");
        int result = proxy.enableLocalAudio(ctx, enable);
        proxy.moduleApiMonitor.onProxyApiExit("rtc:impl:DEFAULT",
                "com.bytedance.ttgame.module.rtc.api.IRtcService",
                "com.bytedance.ttgame.module.rtc.RtcService",
                "enableLocalAudio",
                new String[]{"android.app.Activity", "boolean"},
                "int");
        return result;
    }

    /**
     * The boolean flag is passed through unchanged, and the int result from RtcService comes back
     * as it was produced.
     */
    @Override
    public int enableRangeAudio(boolean enable) {
        proxy.moduleApiMonitor.onProxyApiEnter("rtc:impl:DEFAULT",
                "com.bytedance.ttgame.module.rtc.api.IRtcService",
                "com.bytedance.ttgame.module.rtc.RtcService",
                "enableRangeAudio",
                new String[]{"boolean"},
                "int");
        int result = proxy.enableRangeAudio(enable);
        proxy.moduleApiMonitor.onProxyApiExit("rtc:impl:DEFAULT",
                "com.bytedance.ttgame.module.rtc.api.IRtcService",
                "com.bytedance.ttgame.module.rtc.RtcService",
                "enableRangeAudio",
                new String[]{"boolean"},
                "int");
        return result;
    }

    /**
     * The hooks read moduleApiMonitor from the wrapped RtcService before init runs, so that field
     * has to be usable even on an uninitialised service.
     */
    @Override
    public void init(RtcConfig config) {
        proxy.moduleApiMonitor.onProxyApiEnter("rtc:impl:DEFAULT",
                "com.bytedance.ttgame.module.rtc.api.IRtcService",
                "com.bytedance.ttgame.module.rtc.RtcService",
                "init",
                new String[]{"com.bytedance.ttgame.module.rtc.api.RtcConfig"},
                "void");
        // Delegation happens strictly between the two hooks, so the enter and exit report bracket
        // the whole init call.
        proxy.init(config);
        proxy.moduleApiMonitor.onProxyApiExit("rtc:impl:DEFAULT",
                "com.bytedance.ttgame.module.rtc.api.IRtcService",
                "com.bytedance.ttgame.module.rtc.RtcService",
                "init",
                new String[]{"com.bytedance.ttgame.module.rtc.api.RtcConfig"},
                "void");
    }

    /**
     * The five parameter type names are listed in declaration order; the callback is handed over
     * unwrapped, so any calls it receives are not reported through these hooks.
     */
    @Override
    public void joinRoom(Activity ctx, String uid, String channelId, String token, AudioCallback extra) {
        proxy.moduleApiMonitor.onProxyApiEnter("rtc:impl:DEFAULT",
                "com.bytedance.ttgame.module.rtc.api.IRtcService",
                "com.bytedance.ttgame.module.rtc.RtcService",
                "joinRoom",
                new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.rtc.api.AudioCallback"},
                "void");
        // All five arguments, token included, go to RtcService untouched; this wrapper neither
        // stores nor logs them.
        proxy.joinRoom(ctx, uid, channelId, token, extra);
        proxy.moduleApiMonitor.onProxyApiExit("rtc:impl:DEFAULT",
                "com.bytedance.ttgame.module.rtc.api.IRtcService",
                "com.bytedance.ttgame.module.rtc.RtcService",
                "joinRoom",
                new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.rtc.api.AudioCallback"},
                "void");
    }

    /**
     * Takes no arguments, so the descriptor carries an empty parameter array rather than null.
     */
    @Override
    public void leaveRoom() {
        proxy.moduleApiMonitor.onProxyApiEnter("rtc:impl:DEFAULT",
                "com.bytedance.ttgame.module.rtc.api.IRtcService",
                "com.bytedance.ttgame.module.rtc.RtcService",
                "leaveRoom",
                new String[]{},
                "void");
        proxy.leaveRoom();
        proxy.moduleApiMonitor.onProxyApiExit("rtc:impl:DEFAULT",
                "com.bytedance.ttgame.module.rtc.api.IRtcService",
                "com.bytedance.ttgame.module.rtc.RtcService",
                "leaveRoom",
                new String[]{},
                "void");
    }

    /**
     * The mute flag is forwarded without change, and the int result is returned after the exit
     * hook fires.
     */
    @Override
    public int muteAllUsers(boolean mute) {
        proxy.moduleApiMonitor.onProxyApiEnter("rtc:impl:DEFAULT",
                "com.bytedance.ttgame.module.rtc.api.IRtcService",
                "com.bytedance.ttgame.module.rtc.RtcService",
                "muteAllUsers",
                new String[]{"boolean"},
                "int");
        int result = proxy.muteAllUsers(mute);
        proxy.moduleApiMonitor.onProxyApiExit("rtc:impl:DEFAULT",
                "com.bytedance.ttgame.module.rtc.api.IRtcService",
                "com.bytedance.ttgame.module.rtc.RtcService",
                "muteAllUsers",
                new String[]{"boolean"},
                "int");
        return result;
    }

    /**
     * Pairs a uid string with a flag; the descriptor lists both types in that order, matching the
     * call.
     */
    @Override
    public int muteUserByUid(String uid, boolean mute) {
        proxy.moduleApiMonitor.onProxyApiEnter("rtc:impl:DEFAULT",
                "com.bytedance.ttgame.module.rtc.api.IRtcService",
                "com.bytedance.ttgame.module.rtc.RtcService",
                "muteUserByUid",
                new String[]{"java.lang.String", "boolean"},
                "int");
        int result = proxy.muteUserByUid(uid, mute);
        proxy.moduleApiMonitor.onProxyApiExit("rtc:impl:DEFAULT",
                "com.bytedance.ttgame.module.rtc.api.IRtcService",
                "com.bytedance.ttgame.module.rtc.RtcService",
                "muteUserByUid",
                new String[]{"java.lang.String", "boolean"},
                "int");
        return result;
    }

    /**
     * The token string goes to RtcService as received; nothing here checks, keeps or logs it.
     */
    @Override
    public int renewToken(String tok) {
        proxy.moduleApiMonitor.onProxyApiEnter("rtc:impl:DEFAULT",
                "com.bytedance.ttgame.module.rtc.api.IRtcService",
                "com.bytedance.ttgame.module.rtc.RtcService",
                "renewToken",
                new String[]{"java.lang.String"},
                "int");
        int result = proxy.renewToken(tok);
        proxy.moduleApiMonitor.onProxyApiExit("rtc:impl:DEFAULT",
                "com.bytedance.ttgame.module.rtc.api.IRtcService",
                "com.bytedance.ttgame.module.rtc.RtcService",
                "renewToken",
                new String[]{"java.lang.String"},
                "int");
        return result;
    }

    /**
     * A void method taking the profile object; its descriptor names the profile's fully qualified
     * class.
     */
    @Override
    public void setAudioPerfProfile(AudioPerfProfile profile) {
        proxy.moduleApiMonitor.onProxyApiEnter("rtc:impl:DEFAULT",
                "com.bytedance.ttgame.module.rtc.api.IRtcService",
                "com.bytedance.ttgame.module.rtc.RtcService",
                "setAudioPerfProfile",
                new String[]{"com.bytedance.ttgame.module.rtc.api.AudioPerfProfile"},
                "void");
        proxy.setAudioPerfProfile(profile);
        proxy.moduleApiMonitor.onProxyApiExit("rtc:impl:DEFAULT",
                "com.bytedance.ttgame.module.rtc.api.IRtcService",
                "com.bytedance.ttgame.module.rtc.RtcService",
                "setAudioPerfProfile",
                new String[]{"com.bytedance.ttgame.module.rtc.api.AudioPerfProfile"},
                "void");
    }

    /**
     * The receive-mode setter has a single overload, so its one-entry descriptor is enough to
     * identify it.
     */
    @Override
    public int setAudioReceiveMode(RangeAudioMode mode) {
        proxy.moduleApiMonitor.onProxyApiEnter("rtc:impl:DEFAULT",
                "com.bytedance.ttgame.module.rtc.api.IRtcService",
                "com.bytedance.ttgame.module.rtc.RtcService",
                "setAudioReceiveMode",
                new String[]{"com.bytedance.ttgame.module.rtc.api.RangeAudioMode"},
                "int");
        int result = proxy.setAudioReceiveMode(mode);
        proxy.moduleApiMonitor.onProxyApiExit("rtc:impl:DEFAULT",
                "com.bytedance.ttgame.module.rtc.api.IRtcService",
                "com.bytedance.ttgame.module.rtc.RtcService",
                "setAudioReceiveMode",
                new String[]{"com.bytedance.ttgame.module.rtc.api.RangeAudioMode"},
                "int");
        return result;
    }

    /**
     * The first of two setAudioSendMode overloads; the Activity type at the head of its parameter
     * array marks it apart from the mode-only form.
     */
    @Override
    public int setAudioSendMode(Activity ctx, RangeAudioMode mode) {
        proxy.moduleApiMonitor.onProxyApiEnter("rtc:impl:DEFAULT",
                "com.bytedance.ttgame.module.rtc.api.IRtcService",
                "com.bytedance.ttgame.module.rtc.RtcService",
                "setAudioSendMode",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.module.rtc.api.RangeAudioMode"},
                "int");
        int result = proxy.setAudioSendMode(ctx, mode);
        proxy.moduleApiMonitor.onProxyApiExit("rtc:impl:DEFAULT",
                "com.bytedance.ttgame.module.rtc.api.IRtcService",
                "com.bytedance.ttgame.module.rtc.RtcService",
                "setAudioSendMode",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.module.rtc.api.RangeAudioMode"},
                "int");
        return result;
    }

    /**
     * The mode-only overload; it reuses the method-name string, and its one-entry parameter array
     * is the only thing distinguishing it.
     */
    @Override
    public int setAudioSendMode(RangeAudioMode mode) {
        proxy.moduleApiMonitor.onProxyApiEnter("rtc:impl:DEFAULT",
                "com.bytedance.ttgame.module.rtc.api.IRtcService",
                "com.bytedance.ttgame.module.rtc.RtcService",
                "setAudioSendMode",
                new String[]{"com.bytedance.ttgame.module.rtc.api.RangeAudioMode"},
                "int");
        int result = proxy.setAudioSendMode(mode);
        proxy.moduleApiMonitor.onProxyApiExit("rtc:impl:DEFAULT",
                "com.bytedance.ttgame.module.rtc.api.IRtcService",
                "com.bytedance.ttgame.module.rtc.RtcService",
                "setAudioSendMode",
                new String[]{"com.bytedance.ttgame.module.rtc.api.RangeAudioMode"},
                "int");
        return result;
    }

    /**
     * The role int is passed as given; this wrapper gives no meaning to any of its values.
     */
    @Override
    public int setClientRole(int role) {
        proxy.moduleApiMonitor.onProxyApiEnter("rtc:impl:DEFAULT",
                "com.bytedance.ttgame.module.rtc.api.IRtcService",
                "com.bytedance.ttgame.module.rtc.RtcService",
                "setClientRole",
                new String[]{"int"},
                "int");
        int result = proxy.setClientRole(role);
        proxy.moduleApiMonitor.onProxyApiExit("rtc:impl:DEFAULT",
                "com.bytedance.ttgame.module.rtc.api.IRtcService",
                "com.bytedance.ttgame.module.rtc.RtcService",
                "setClientRole",
                new String[]{"int"},
                "int");
        return result;
    }

    /**
     * The default-enable flag reaches RtcService unchanged, and the result follows the same
     * store-then-exit-then-return order as the other int methods.
     */
    @Override
    public int setDefaultLocalAudioEnable(boolean enable) {
        proxy.moduleApiMonitor.onProxyApiEnter("rtc:impl:DEFAULT",
                "com.bytedance.ttgame.module.rtc.api.IRtcService",
                "com.bytedance.ttgame.module.rtc.RtcService",
                "setDefaultLocalAudioEnable",
                new String[]{"boolean"},
                "int");
        int result = proxy.setDefaultLocalAudioEnable(enable);
        proxy.moduleApiMonitor.onProxyApiExit("rtc:impl:DEFAULT",
                "com.bytedance.ttgame.module.rtc.api.IRtcService",
                "com.bytedance.ttgame.module.rtc.RtcService",
                "setDefaultLocalAudioEnable",
                new String[]{"boolean"},
                "int");
        return result;
    }

    /**
     * Both slopes are forwarded in the order they arrive; the descriptor only records two ints, so
     * a swapped pair would look identical to the monitor.
     */
    @Override
    public int updateAudioReceiveRange(int leftSlope, int rightSlope) {
        proxy.moduleApiMonitor.onProxyApiEnter("rtc:impl:DEFAULT",
                "com.bytedance.ttgame.module.rtc.api.IRtcService",
                "com.bytedance.ttgame.module.rtc.RtcService",
                "updateAudioReceiveRange",
                new String[]{"int", "int"},
                "int");
        int result = proxy.updateAudioReceiveRange(leftSlope, rightSlope);
        proxy.moduleApiMonitor.onProxyApiExit("rtc:impl:DEFAULT",
                "com.bytedance.ttgame.module.rtc.api.IRtcService",
                "com.bytedance.ttgame.module.rtc.RtcService",
                "updateAudioReceiveRange",
                new String[]{"int", "int"},
                "int");
        return result;
    }

    /**
     * The coordinates go through in x, y, z order under a three-int descriptor, with the same
     * enter, delegate, exit sequence as every other method.
     */
    @Override
    public int updateSelfPosition(int x, int y, int z) {
        proxy.moduleApiMonitor.onProxyApiEnter("rtc:impl:DEFAULT",
                "com.bytedance.ttgame.module.rtc.api.IRtcService",
                "com.bytedance.ttgame.module.rtc.RtcService",
                "updateSelfPosition",
                new String[]{"int", "int", "int"},
                "int");
        int result = proxy.updateSelfPosition(x, y, z);
        proxy.moduleApiMonitor.onProxyApiExit("rtc:impl:DEFAULT",
                "com.bytedance.ttgame.module.rtc.api.IRtcService",
                "com.bytedance.ttgame.module.rtc.RtcService",
                "updateSelfPosition",
                new String[]{"int", "int", "int"},
                "int");
        return result;
    }
}
