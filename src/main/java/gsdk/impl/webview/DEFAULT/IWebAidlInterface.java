/*
 * Exposes a cross-process call into a module. A caller names a module id and an action and passes
 * a parameter map, then either waits for a result map with callSync or hands over an
 * IWebAidlCallback with callAsync. asInterface gives the local Stub in-process, or else a Proxy
 * that writes the token, id, action, map and, for callAsync, the callback binder, then transacts
 * and waits. The Stub's onTransact checks the token, reads the fields in the same order and
 * dispatches to its own callSync or callAsync; for callSync it writes the no-exception marker and
 * then the result map. NullWebAidlInterface returns null and ignores async calls.
 */
package gsdk.impl.webview.DEFAULT;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public interface IWebAidlInterface extends IInterface {
    /**
     * Shared token: the Proxy writes it first in every call, and the Stub refuses Parcels that
     * carry a different one.
     */
    String DESCRIPTOR = "com.bytedance.ttgame.module.webview.IWebAidlInterface";

    abstract class Stub extends Binder implements IWebAidlInterface {
        /**
         * The two codes run on from FIRST_CALL_TRANSACTION, with callAsync at +0 and callSync at
         * +1; the Proxy and onTransact must keep the same numbering.
         */
        static final int TRANSACTION_callAsync = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_callSync = (IBinder.FIRST_CALL_TRANSACTION + 1);

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IWebAidlInterface interface,
         * generating a proxy if needed.
         */
        public static IWebAidlInterface asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IWebAidlInterface))) {
                return ((IWebAidlInterface) iin);
            }
            return new IWebAidlInterface.Stub.Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                // Call codes must start with the right token; INTERFACE_TRANSACTION lies outside
                // this range and skips the check.
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_callAsync: {
                    int moduleId;
                    moduleId = data.readInt();
                    java.lang.String action;
                    action = data.readString();
                    java.util.Map jsParams;
                    jsParams = data.readHashMap(getClass().getClassLoader());
                    IWebAidlCallback callback;
                    // The callback arrives as a binder; a null binder gives a null callback, so
                    // callAsync implementations may receive null.
                    callback = IWebAidlCallback.Stub.asInterface(data.readStrongBinder());
                    this.callAsync(moduleId, action, jsParams, callback);
                    // Only the no-exception marker is written back, so the Proxy's call returns
                    // once callAsync has returned on this side.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_callSync: {
                    int moduleId;
                    moduleId = data.readInt();
                    java.lang.String action;
                    action = data.readString();
                    java.util.Map jsParams;
                    jsParams = data.readHashMap(getClass().getClassLoader());
                    java.util.Map _result = this.callSync(moduleId, action, jsParams);
                    // The marker must come before the map, because the Proxy calls readException
                    // before readHashMap.
                    reply.writeNoException();
                    // A null result is written as a null map and reads back as null on the calling
                    // side.
                    reply.writeMap(_result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        static class Proxy implements IWebAidlInterface {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void callAsync(int moduleId, String action, Map jsParams, IWebAidlCallback callback) {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(moduleId);
                    _data.writeString(action);
                    _data.writeMap(jsParams);
                    // A null callback, or a NullWebAidlCallback whose asBinder is null, is written
                    // as a null binder.
                    _data.writeStrongInterface(callback);
                    // Blocks until the remote callAsync itself returns, since flag 0 makes a
                    // two-way call.
                    mRemote.transact(Stub.TRANSACTION_callAsync, _data, _reply, 0);
                    _reply.readException();
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Map callSync(int moduleId, String action, Map jsParams) {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.util.Map _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(moduleId);
                    _data.writeString(action);
                    _data.writeMap(jsParams);
                    mRemote.transact(Stub.TRANSACTION_callSync, _data, _reply, 0);
                    _reply.readException();
                    // Read after readException, so a remote exception is thrown before any result
                    // is read.
                    _result = _reply.readHashMap(getClass().getClassLoader());
                } catch (RemoteException e) {
                    // The checked RemoteException is rethrown unchecked, and no result is returned
                    // in that case.
                    throw sneakyThrow(e);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                // Returned only after finally has recycled both Parcels; the map read out is a
                // separate object from them.
                return _result;
            }

            /**
             * Rethrows a checked exception without declaring it.
             */
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }


    Map callSync(int moduleId, String action, Map jsParams) throws RemoteException;

    void callAsync(int moduleId, String action, Map jsParams, IWebAidlCallback callback) throws RemoteException;

    class NullWebAidlInterface implements IWebAidlInterface {
        @Override
        public Map callSync(int moduleId, String action, Map jsParams) {
            // Callers of the placeholder always get null.
            return null;
        }

        @Override
        public void callAsync(int moduleId, String action, Map jsParams, IWebAidlCallback callback) {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
