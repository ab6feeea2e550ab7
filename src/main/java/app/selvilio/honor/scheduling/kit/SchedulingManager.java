/*
 * Registers this process with the system scheduling service through IAwareSdkCore and then sends
 * per-thread scheduling hints. register must succeed first. It lazily creates the shared
 * SchedulingAdapter and its callback binder, records the pid, and stores the service's answer as 0
 * or -1 in both this manager and the adapter. addThreadSchedule validates its arguments, builds a
 * JSON-like text and sends it with the pid and the same binder, mapping the reply to a status
 * code.
 */
package app.selvilio.honor.scheduling.kit;

import android.os.Parcel;
import android.rms.iaware.IAwareSdkCore;
import android.util.Log;

import java.util.Arrays;

public class SchedulingManager {

    public int registerState = -1;
    public SchedulingAdapter adapter = null;
    /**
     * Must stay sorted ascending, because addThreadSchedule looks types up with
     * Arrays.binarySearch.
     */
    public static final int[] supportedTypes = new int[]{1, 2, 11, 12};

    public SchedulingManager() {
    }

    public int register(SchedulingManager.Callback2 callBack) {
        // Once registered, later calls return 0 without replacing the listener; after a failure
        // the next call retries and does replace it.
        if (this.registerState == 0) {
            Log.w("Scheduling", "register already");
            return 0;
        } else {
            int res = -1;
            if (this.adapter == null) {
                this.adapter = new SchedulingAdapter();
            }

            this.adapter.pid = android.os.Process.myPid();
            if (this.adapter.stub == null) {
                this.adapter.stub = this.adapter.new CallbackStub();
            }
            this.adapter.listener = callBack;

            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            data.writeString("1.0.0.300");
            data.writeStrongBinder(this.adapter.stub);
            IAwareSdkCore.handleEvent(11, data, reply);
            int ret = reply.readInt();
            Log.d("SchedulingAdapter", "registerSdkCallback ret: " + (ret > 0));
            data.recycle();
            reply.recycle();

            // A positive reply counts as success; zero or negative maps to -1, which leaves
            // registration open to a retry.
            res = ret > 0 ? 0 : -1;
            this.adapter.schedulingState = res;
            this.registerState = res;
            return res;
        }
    }

    public int addThreadSchedule(int tid, int type, int res) {
        // Return codes: -3 not registered, -2 argument out of range, -4 type not in
        // supportedTypes, then 0 or -1 from the service reply.
        if (this.registerState == -1) {
            Log.e("Scheduling", "FAIL: setThreadSchedHint package, client not register");
            return -3;
        } else {
            int schedKitRes = -1;
            // Example: type 5 passes this range check, but binarySearch misses it, giving -4.
            if (tid >= 0 && type >= 1 && type <= 12 && res >= 0 && res <= 5) {
                if (Arrays.binarySearch(supportedTypes, type) < 0) {
                    Log.e("Scheduling", "not support");
                    return -4;
                } else {
                    StringBuilder sb = new StringBuilder();
                    // For tid 1234, type 2 and res 3 the text is
                    // "IFID":1003,"Thread":[1234],"type":2,"level":3.
                    sb.append("\"IFID\":1003,").append("\"Thread\":[").append(Integer.toString(tid) + "]");
                    String typeStr = Integer.toString(type);
                    String resStr = Integer.toString(res);
                    sb.append(",\"type\":").append(typeStr);
                    sb.append(",\"level\":").append(resStr);
                    String json = sb.toString();

                    Log.d("Scheduling", "add Threads, json: " + json);
                    // After a successful register the adapter and stub already exist; these guards
                    // matter only if those public fields were cleared.
                    if (this.adapter == null) {
                        this.adapter = new SchedulingAdapter();
                    }

                    if (this.adapter.stub == null) {
                        this.adapter.stub = this.adapter.new CallbackStub();
                    }

                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    // The pid was stored by register, so the payload reads 1&&pid&&text.
                    String payload = String.valueOf(1) + "&&" + this.adapter.pid + "&&" + json;
                    data.writeInt(3010);
                    data.writeLong(0L);
                    data.writeString(payload);
                    data.writeStrongBinder(this.adapter.stub);
                    IAwareSdkCore.handleEvent(13, data, reply, 3010);
                    schedKitRes = reply.readInt();
                    data.recycle();
                    reply.recycle();
                    return schedKitRes > 0 ? 0 : -1;
                }
            } else {
                Log.e("Scheduling", "invaild input");
                return -2;
            }
        }
    }

    /**
     * Empty marker type for the listener; SchedulingAdapter also expects the object to implement
     * SchedulingCallback.
     */
    public interface Callback2 {
    }
}
