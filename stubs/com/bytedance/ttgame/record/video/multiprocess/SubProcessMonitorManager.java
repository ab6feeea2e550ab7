/*
 * Stand-in for the encoder process's monitor bridge
 * (com.bytedance.ttgame.record.video.multiprocess, a package the first commit holds nothing of):
 * in the encoder process it takes the recorder's monitor events and hands them to the host
 * process through the ISubProcessMonitor the host gave at init.
 */
package com.bytedance.ttgame.record.video.multiprocess;

import android.content.Context;
import android.os.RemoteException;

import com.bytedance.gamerecord.ulien.utils.AudioFrameCallback;
import com.bytedance.gamerecord.ulien.utils.IMonitor;
import com.bytedance.ttgame.record.video.ISubProcessMonitor;

import java.util.Map;

import org.json.JSONObject;

public final class SubProcessMonitorManager implements IMonitor {
    private static volatile SubProcessMonitorManager instance;
    /**
     * Set while a call is on its way to the host; a host in the same process hands the event back
     * to the monitors, and this stops it going round.
     */
    private static final ThreadLocal<Boolean> forwarding = new ThreadLocal<>();
    private volatile ISubProcessMonitor monitor;

    private SubProcessMonitorManager() {
        AudioFrameCallback.getInstance().addMonitor(this);
    }

    public static SubProcessMonitorManager getInstance() {
        if (instance == null) {
            synchronized (SubProcessMonitorManager.class) {
                if (instance == null) {
                    instance = new SubProcessMonitorManager();
                }
            }
        }
        return instance;
    }

    public void setMonitor(ISubProcessMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void init(Context context, String aid, String channel, Map<String, Object> commonParams) {
    }

    @Override
    public void monitorCommonLog(String topic, JSONObject log) {
        ISubProcessMonitor target = monitor;
        if (target == null || Boolean.TRUE.equals(forwarding.get())) {
            return;
        }
        forwarding.set(true);
        try {
            target.monitorCommonLog(topic, String.valueOf(log));
        } catch (RemoteException ignore) {
            // the host is gone; its events go with it
        } finally {
            forwarding.remove();
        }
    }

    @Override
    public void monitorEvent(String service, JSONObject categories, JSONObject metric, JSONObject extra) {
        ISubProcessMonitor target = monitor;
        if (target == null || Boolean.TRUE.equals(forwarding.get())) {
            return;
        }
        forwarding.set(true);
        try {
            target.monitorEvent(service, String.valueOf(categories), String.valueOf(metric),
                    String.valueOf(extra));
        } catch (RemoteException ignore) {
        } finally {
            forwarding.remove();
        }
    }
}
