/*
 * Owns one sync compensator and one poll compensator and passes each lifecycle event on to both.
 * startOnce builds and starts the pair from the stored context, config and callbacks. reset
 * destroys them and clears the references, so later events are ignored until the next startOnce.
 */
package com.bytedance.sync.v2.compensate;

import android.content.Context;

import com.bytedance.sync.SyncConfig;
import com.bytedance.sync.v2.intf.SyncCallbacks;
import com.bytedance.sync.v2.intf.SyncLifecycle;
import com.bytedance.sync.v2.protocal.SyncProtocolMessage;

public class CompensateManager implements SyncLifecycle {

    private final Context context;
    private final SyncConfig config;
    private final SyncCallbacks callbacks;

    private SyncCompensator syncTask;
    private PollCompensator pollTask;

    public CompensateManager(Context context, SyncConfig config, SyncCallbacks callbacks) {
        this.context = context;
        this.config = config;
        this.callbacks = callbacks;
    }

    @Override
    public void reset() {
        if (syncTask != null) {
            syncTask.destroy();
            // Clearing the reference after destroy makes later onReceiveSyncMsg and
            // resetPollingInterval calls skip this compensator.
            syncTask = null;
        }

        if (pollTask != null) {
            pollTask.destroy();
            pollTask = null;
        }
    }

    @Override
    public void onReceiveSyncMsg() {
        // The null checks cover calls made before startOnce or after reset.
        if (syncTask != null) {
            syncTask.onReceiveSyncMsg();
        }

        if (pollTask != null) {
            pollTask.onReceiveSyncMsg();
        }
    }

    @Override
    public void startOnce() {
        // Only the sync compensator gets the callbacks; the poll compensator gets just context and
        // config.
        SyncCompensator syncCompensator = new SyncCompensator(context,config, callbacks);
        syncCompensator.start();

        PollCompensator pollTask = new PollCompensator(context, config);
        pollTask.start();

        this.syncTask = syncCompensator;
        this.pollTask = pollTask;
    }

    @Override
    public void resetPollingInterval(SyncProtocolMessage msg) {
        if (syncTask != null) {
            syncTask.resetPollingInterval(msg);
        }

        if (pollTask != null) {
            pollTask.resetPollingInterval(msg);
        }
    }
}
