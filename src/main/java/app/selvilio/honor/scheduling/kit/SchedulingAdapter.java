/*
 * Holds the client side of a callback binder that a system scheduling service calls with result
 * codes. SchedulingManager fills in the listener, the process id and the registration state, and
 * hands the CallbackStub binder to the service. Incoming transactions are checked against the
 * interface descriptor. Codes 1, 2 and 3 then carry a numeric result string for registration,
 * scene scheduling and thread scheduling, and a non-zero result is logged.
 */
package app.selvilio.honor.scheduling.kit;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import app.selvilio.honor.SchedulingCallback;

public class SchedulingAdapter {
    public SchedulingManager.Callback2 listener = null;
    public SchedulingAdapter.CallbackStub stub = null;
    public int pid = 0;
    /**
     * Stays -1 until SchedulingManager.register stores 0 on success or -1 on failure; codes 2 and
     * 3 act only when it is 0.
     */
    public int schedulingState = -1;

    public SchedulingAdapter() {
    }

    public class CallbackStub extends Binder implements IInterface {
        public CallbackStub() {
            // Attaching the descriptor lets enforceInterface below reject parcels written for any
            // other interface.
            this.attachInterface(this, "com.hihonor.iaware.sdk.ISchedulingKitCallbak");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The range runs from Binder's FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION; other
            // codes, such as the framework's interface and ping transactions, get Binder's default
            // handling.
            if (code >= 1 && code <= 16777215) {
                String threadRes;
                try {
                    data.enforceInterface("com.hihonor.iaware.sdk.ISchedulingKitCallbak");
                } catch (SecurityException e) {
                    Log.e("SchedulingAdapter", "Fail SecurityException ", e);
                    // Returning false reports the transaction as unhandled.
                    return false;
                }

                String registerRes;
                switch(code) {
                    case 1:
                        registerRes = data.readString();
                        Log.d("SchedulingAdapter", "registerRes: " + registerRes);
                        if (SchedulingAdapter.this.listener != null) {
                            SchedulingManager.Callback2 callback = SchedulingAdapter.this.listener;
                            // parseInt throws NumberFormatException on a null or non-numeric
                            // string, and the cast below throws ClassCastException if the listener
                            // does not implement SchedulingCallback; either exception leaves
                            // onTransact.
                            int ret = Integer.parseInt(registerRes);
                            SchedulingCallback schedulingCallback = (SchedulingCallback)callback;
                            if (ret != 0) {
                                Log.d("selvilio", "honor scheduling kit authorization failed, res code: " + ret);
                            }
                        }

                        // Nothing is written to reply for any handled code.
                        return true;
                    case 2:
                        registerRes = data.readString();
                        Log.d("SchedulingAdapter", "sceneRes: " + registerRes);
                        // Unlike code 1, scene results are ignored until registration has
                        // succeeded.
                        if (SchedulingAdapter.this.listener != null && SchedulingAdapter.this.schedulingState == 0) {
                            SchedulingManager.Callback2 callback = SchedulingAdapter.this.listener;
                            int ret = Integer.parseInt(registerRes);
                            SchedulingCallback schedulingCallback = (SchedulingCallback)callback;
                            if (ret != 0) {
                                Log.d("selvilio", "honor scheduling kit scene schedule failed, res code: " + ret);
                            }
                        }

                        return true;
                    case 3:
                        threadRes = data.readString();
                        Log.d("SchedulingAdapter", "threadRes: " + threadRes);
                        if (SchedulingAdapter.this.listener != null && SchedulingAdapter.this.schedulingState == 0) {
                            SchedulingManager.Callback2 callback = SchedulingAdapter.this.listener;
                            int ret = Integer.parseInt(threadRes);
                            SchedulingCallback schedulingCallback = (SchedulingCallback)callback;
                            if (ret != 0) {
                                Log.d("selvilio", "honor scheduling kit thread schedule failed, res code: " + ret);
                            }
                        }

                        return true;
                    default:
                        // Unknown codes inside the call range return false.
                        return false;
                }
            } else {
                return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
