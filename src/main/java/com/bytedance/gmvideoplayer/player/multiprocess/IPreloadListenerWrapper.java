/*
 * Delivers the outcome of a preload from one process to a listener in another through Binder:
 * either a URL with its local file path, or a URL with an error code and message. The listener's
 * process subclasses Stub, and the other side gets a Proxy from Stub.asInterface. Each call to
 * onPreloadSuccess or onPreloadError becomes one synchronous transaction, whose arguments the Stub
 * reads back in the order they were written. A default implementation shared across the process
 * takes over when the receiver reports a code as unhandled.
 */
package com.bytedance.gmvideoplayer.player.multiprocess;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 跨进程预加载监听
 */
public interface IPreloadListenerWrapper extends IInterface {
    /**
     * Sent as two strings, URL first, then the local file path.
     */
    void onPreloadSuccess(String url, String localFilePath) throws RemoteException;

    /**
     * Sent as URL, then the int code, then the message.
     */
    void onPreloadError(String url, int errorCode, String msg) throws RemoteException;

    /**
     * Concrete preload listeners extend this; Binder passes each incoming transaction to
     * onTransact.
     */
    public static abstract class Stub extends Binder implements IPreloadListenerWrapper{
        private static final String DESCRIPTOR = "com.bytedance.gmvideoplayer.player.multiprocess.IPreloadListenerWrapper";
        /**
         * Codes 1 and 2 must match between this Stub and the Proxy below, or a success would
         * arrive as an error and the reverse.
         */
        static final int TRANSACTION_onPreloadSuccess = 1;
        static final int TRANSACTION_onPreloadError = 2;
        /**
         * Attaching the descriptor lets queryLocalInterface return this object, so asInterface
         * skips the Proxy in the same process.
         */
        public Stub() {
            attachInterface(this,DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
        /**
         * Hands back the listener itself for a binder of this process, so callbacks skip
         * marshalling; returns a Proxy for a remote binder and null for null.
         */
        public static IPreloadListenerWrapper asInterface(IBinder obj) {
            if (obj == null)
                return null;
            IInterface anInterface = obj.queryLocalInterface(DESCRIPTOR);
            if(anInterface!=null && anInterface instanceof IPreloadListenerWrapper){
                return (IPreloadListenerWrapper)anInterface;
            }
            return new Proxy(obj);
        }

        /**
         * Returns true for the descriptor query and the two known codes after calling the matching
         * callback; anything else is passed to Binder.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onPreloadSuccess: {
                    // Rejects a parcel whose leading token is not this interface's descriptor
                    // before any argument is read.
                    data.enforceInterface(DESCRIPTOR);

                    // Strings are read as URL, then local path; reading them in the other order
                    // would pass the path as the URL.
                    final String url = data.readString();
                    final String localFilePath = data.readString();
                    onPreloadSuccess(url,localFilePath);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPreloadError:{
                    data.enforceInterface(DESCRIPTOR);

                    // The order URL, error code, message matches the Proxy's writes in
                    // onPreloadError.
                    final String url = data.readString();
                    final int errorCode = data.readInt();
                    final String errorMsg = data.readString();

                    onPreloadError(url,errorCode,errorMsg);
                    reply.writeNoException();
                    return true;
                }
            }



            // Unknown codes fall through to Binder, which returns false to the caller.
            return super.onTransact(code, data, reply, flags);
        }


        /**
         * Sending side for a remote listener: each callback is written into a pooled Parcel, sent
         * synchronously, and both Parcels are recycled in finally.
         */
        private static class Proxy implements IPreloadListenerWrapper{
            /**
             * One fallback shared by every Proxy of this interface in the process.
             */
            public static IPreloadListenerWrapper sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder mRemote) {
                this.mRemote = mRemote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onPreloadSuccess(String url, String localFilePath) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(url);
                    data.writeString(localFilePath);

                    // The zero flag makes this a two-way call, so the caller waits until the
                    // listener's process has finished the callback.
                    boolean status = mRemote.transact(Stub.TRANSACTION_onPreloadSuccess, data, reply, 0);
                    // A false status means the receiver did not handle the code; if a default is
                    // set, it receives the same URL and path and the reply is skipped.
                    if (!status && getDefaultImpl() != null) {
                        getDefaultImpl().onPreloadSuccess(url, localFilePath);
                        return;
                    }
                    // Rethrows an exception the listener's side recorded in the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onPreloadError(String url, int errorCode, String msg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(url);
                    data.writeInt(errorCode);
                    data.writeString(msg);

                    // Blocks like the success path; on a false status the default, if any, gets
                    // the same three arguments.
                    boolean status = mRemote.transact(Stub.TRANSACTION_onPreloadError, data, reply, 0);
                    if (!status && getDefaultImpl() != null) {
                        getDefaultImpl().onPreloadError(url, errorCode, msg);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }



        /**
         * Keeps the first non-null impl for the whole process and returns true only when it stores
         * it; a null impl or a later call returns false and leaves the field unchanged.
         */
        public static boolean setDefaultImpl(IPreloadListenerWrapper impl) {
            // Only one user of this interface can use this function
            // at a time. This is a heuristic to detect if two different
            // users in the same process use this function.
            if (IPreloadListenerWrapper.Stub.Proxy.sDefaultImpl != null) {
                return false;
            }
            if (impl != null) {
                IPreloadListenerWrapper.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Null until setDefaultImpl has stored an implementation.
         */
        public static IPreloadListenerWrapper getDefaultImpl() {
            return IPreloadListenerWrapper.Stub.Proxy.sDefaultImpl;
        }
    }
    /**
     * Listener that drops both results and returns no binder, so it cannot be sent to another
     * process.
     */
    static class Default implements IPreloadListenerWrapper{
        @Override
        public void onPreloadSuccess(String url, String localFilePath) throws RemoteException {

        }

        @Override
        public void onPreloadError(String url, int errorCode, String msg) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
