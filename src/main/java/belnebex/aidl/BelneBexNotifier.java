/*
 * Receives callbacks from a remote game service over Binder. The stub registers itself under its
 * interface descriptor. onTransact turns transaction 1 into a call to the result listener held by
 * the owning HyperBoostClient. Interface queries get the same descriptor back, and any other code
 * falls through to the default Binder handling.
 */
package belnebex.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import gamesdk.client.hyperboost.core.BoostResultListener;
import gamesdk.client.hyperboost.core.HyperBoostClient;

import java.lang.ref.WeakReference;

public interface BelneBexNotifier extends IInterface {
    public static abstract class BelneBexNotifierStub extends Binder implements BelneBexNotifier {
        public BelneBexNotifierStub() {
            // Attaching this descriptor lets queryLocalInterface return this object to callers in
            // the same process. It must match the string checked and written in onTransact.
            this.attachInterface(this, "com.coloros.gamespace.gamesdk.IBelneBexNotifier");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != IBinder.INTERFACE_TRANSACTION) { // 1598968902:

                if (code == 1) {
                    // 校验Token
                    String token = "com.coloros.gamespace.gamesdk.IBelneBexNotifier";
                    data.enforceInterface(token);
                    // 获取String
                    String info = data.readString();
                    // Every concrete stub must be a HyperBoostClient.Notifier, or this cast throws
                    // ClassCastException before any reply is written.
                    HyperBoostClient.Notifier callback = ((HyperBoostClient.Notifier) this);
                    Log.d("BelneBexSdk", "callback notify info-> " + String.valueOf(info));
                    WeakReference<BoostResultListener> listenerRef = callback.getClient().listenerRef;
                    // A missing or already collected listener silently drops the info, and the
                    // reply is still written without an exception.
                    if (listenerRef != null && listenerRef.get() != null) {
                        // 回调结果
                        callback.getClient().listenerRef.get().onResult(info);
                    }
                    // 返回结果
                    reply.writeNoException();
                    return true;
                }

            } else {
                // 1598968902
                // 返回Token
                reply.writeString("com.coloros.gamespace.gamesdk.IBelneBexNotifier");
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
