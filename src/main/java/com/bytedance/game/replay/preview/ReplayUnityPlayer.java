/*
 * Bridges a replay player to native code. prepare and seek take native callback addresses as
 * longs. Each address is wrapped in an anonymous Java callback and handed to the base class. When
 * the base class reports a result, the wrapper forwards it to a static native method, together
 * with a player id and that same address. Java never reads through the addresses; it only carries
 * them back, so each one must stay valid on the native side until its result arrives.
 */
package com.bytedance.game.replay.preview;

public class ReplayUnityPlayer extends BaseReplayPlayer {
    public static final String TAG = "ReplayUnityPlayer";


    public ReplayUnityPlayer(String authToken) {
        super(authToken);
    }

    /**
     * Each of the three long arguments is captured by exactly one wrapper. The playerId passed
     * here, not a field, is sent back with every prepare, status and current-time result.
     */
    public void prepare(double prepareError, int playerId, long prepareCallbackPtr, long statusCallbackPtr,
                        long currentTimeCallbackPtr) {
        super.prepare(prepareError, playerId, new BaseReplayPlayer.PreviewPrepareCallback() {
            @Override
            public void onResult(String errorMsg) {
                invokePrepareCallback(playerId, prepareCallbackPtr, errorMsg);
            }
        }, new BaseReplayPlayer.PreviewStatusCallback() {
            @Override
            public void onResult(int status, String errorMsg) {
                invokeStatusCallback(playerId, statusCallbackPtr, status, errorMsg);
            }
        }, new PreviewCurrentTimeCallback() {
            @Override
            public void onResult(double time) {
                invokeCurrentTimeCallback(playerId, currentTimeCallbackPtr, time);
            }
        });
    }

    private static native void invokePrepareCallback(int playerId, long callbackPtr, String errorMsg);

    private static native void invokeStatusCallback(int playerId, long callbackPtr, int status, String errorMsg);

    private static native void invokeCurrentTimeCallback(int playerId, long callbackPtr, double time);

    public void seek(double seekTime, long seekCallbackPtr) {
        super.seek(seekTime, new PreviewSeekCallback() {
            @Override
            public void onResult(String errorMsg) {
                // Reads the inherited mPlayerId field when the seek result arrives, rather than
                // taking an id as an argument like prepare does.
                invokeSeekCallback(mPlayerId, seekCallbackPtr, errorMsg);
            }
        });
    }

    private static native void invokeSeekCallback(int playerId, long callbackPtr, String errorMsg);
}
