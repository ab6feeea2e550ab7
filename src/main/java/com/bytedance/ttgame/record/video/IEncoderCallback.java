/*
 * Defines a Binder callback that carries encoding results, record and capture events, and errors
 * across processes, using the usual Android stub-and-proxy pattern. Stub.asInterface turns an
 * IBinder into this interface, giving back the Stub itself within its own process and a Proxy
 * otherwise. Each Proxy method writes the interface token, an int presence flag and the
 * Parcelable, then sends them synchronously under a fixed transaction code. Stub.onTransact reads
 * the same layout back and calls the matching method of its subclass. Default does nothing, and a
 * static default can take calls that the remote side does not handle.
 */
package com.bytedance.ttgame.record.video;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.bytedance.ttgame.record.video.base.UlienCaptureError;
import com.bytedance.ttgame.record.video.base.UlienCaptureEvent;
import com.bytedance.ttgame.record.video.codec.UlienRecordError;
import com.bytedance.ttgame.record.video.codec.UlienRecordEvent;

/**
 * Every method may throw RemoteException when the call crosses a process boundary.
 */
public interface IEncoderCallback extends IInterface {
    void onCaptureError(UlienCaptureError captureError) throws RemoteException;

    void onCaptureEvent(UlienCaptureEvent captureEvent) throws RemoteException;

    void onRecordError(UlienRecordError recordError) throws RemoteException;

    void onRecordEvent(UlienRecordEvent recordEvent) throws RemoteException;

    void onResult(RecordResult recordResult) throws RemoteException;

    /**
     * Subclassed on the receiving side: the subclass supplies the five callbacks and this class
     * unpacks incoming transactions into them.
     */
    abstract class Stub extends Binder implements IEncoderCallback {
        /**
         * Codes 1 to 5; onTransact and each Proxy method use the same numbers as literals, so a
         * change here has to be repeated in both places.
         */
        static final int TRANSACTION_onCaptureError = 5;
        static final int TRANSACTION_onCaptureEvent = 4;
        static final int TRANSACTION_onRecordError = 3;
        static final int TRANSACTION_onRecordEvent = 2;
        static final int TRANSACTION_onResult = 1;
        /**
         * Interface token written first in every request and checked by enforceInterface; both
         * sides must use the same string.
         */
        private static final String DESCRIPTOR = "com.bytedance.ttgame.record.video.IEncoderCallback";

        public Stub() {
            // attachInterface lets queryLocalInterface return this object directly to callers in
            // the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IEncoderCallback asInterface(IBinder binder) {
            // A null binder gives null.
            if (binder == null) {
                return null;
            }
            // In-process callers get the Stub itself and skip parceling; any other binder is
            // wrapped in a new Proxy.
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IEncoderCallback) {
                return (IEncoderCallback) iInterface;
            }
            return new Proxy(binder);
        }

        public static boolean setDefaultImpl(IEncoderCallback iEncoderCallback) {
            // Once a default is set, any further call throws IllegalStateException; passing null
            // returns false and leaves it unset.
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (iEncoderCallback != null) {
                Proxy.sDefaultImpl = iEncoderCallback;
                return true;
            }
            return false;
        }

        public static IEncoderCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes outside 1 to 5 go to Binder's own handling, except INTERFACE_TRANSACTION,
            // which replies with the descriptor.
            if (code != 1) {
                if (code != 2) {
                    if (code != 3) {
                        if (code != 4) {
                            if (code != 5) {
                                if (code != Stub.INTERFACE_TRANSACTION) {
                                    return super.onTransact(code, data, reply, flags);
                                }
                                reply.writeString(DESCRIPTOR);
                                return true;
                            }
                            // Each branch checks the token and reads the presence flag, where
                            // non-zero means an object follows and 0 means null. It then calls the
                            // method and writes the empty exception header that the proxy's
                            // readException consumes.
                            data.enforceInterface(DESCRIPTOR);
                            onCaptureError(data.readInt() != 0 ? UlienCaptureError.CREATOR.createFromParcel(data) : null);
                            reply.writeNoException();
                            return true;
                        }
                        data.enforceInterface(DESCRIPTOR);
                        onCaptureEvent(data.readInt() != 0 ? UlienCaptureEvent.CREATOR.createFromParcel(data) : null);
                        reply.writeNoException();
                        return true;
                    }
                    data.enforceInterface(DESCRIPTOR);
                    onRecordError(data.readInt() != 0 ? UlienRecordError.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                }
                data.enforceInterface(DESCRIPTOR);
                onRecordEvent(data.readInt() != 0 ? UlienRecordEvent.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            onResult(data.readInt() != 0 ? RecordResult.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
        }

        @Override // android.os.Binder
        public IBinder asBinder() {
            // The Stub serves as its own binder.
            return this;
        }

        /**
         * Caller-side view of a remote Stub; each call blocks until the remote method has
         * returned.
         */
        private static class Proxy implements IEncoderCallback {
            /**
             * Static fallback shared by all proxies, used when transact returns false; it can only
             * be set through Stub.setDefaultImpl.
             */
            public static IEncoderCallback sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override // com.bytedance.ttgame.record.video.IEncoderCallback
            public void onResult(RecordResult recordResult) throws RemoteException {
                // Parcels come from the pool and are recycled in finally, even if the call throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 followed by the object, or 0 for null, matching the flag onTransact
                    // reads.
                    if (recordResult != null) {
                        data.writeInt(1);
                        recordResult.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 makes the call wait for the reply. If transact returns false and a
                    // default is set, the call goes to that default in this process; otherwise
                    // readException rethrows any exception the remote side wrote.
                    if (this.mRemote.transact(1, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onResult(recordResult);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.bytedance.ttgame.record.video.IEncoderCallback
            public void onRecordEvent(UlienRecordEvent ulienRecordEvent) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (ulienRecordEvent != null) {
                        data.writeInt(1);
                        ulienRecordEvent.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Same layout and fallback as onResult, sent under code 2.
                    if (this.mRemote.transact(2, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onRecordEvent(ulienRecordEvent);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.bytedance.ttgame.record.video.IEncoderCallback
            public void onRecordError(UlienRecordError ulienRecordError) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (ulienRecordError != null) {
                        data.writeInt(1);
                        ulienRecordError.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Same layout and fallback as onResult, sent under code 3.
                    if (this.mRemote.transact(3, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onRecordError(ulienRecordError);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.bytedance.ttgame.record.video.IEncoderCallback
            public void onCaptureEvent(UlienCaptureEvent ulienCaptureEvent) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (ulienCaptureEvent != null) {
                        data.writeInt(1);
                        ulienCaptureEvent.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Same layout and fallback as onResult, sent under code 4.
                    if (this.mRemote.transact(4, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onCaptureEvent(ulienCaptureEvent);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.bytedance.ttgame.record.video.IEncoderCallback
            public void onCaptureError(UlienCaptureError ulienCaptureError) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (ulienCaptureError != null) {
                        data.writeInt(1);
                        ulienCaptureError.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Same layout and fallback as onResult, sent under code 5.
                    if (this.mRemote.transact(5, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onCaptureError(ulienCaptureError);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Being declared inside an interface makes this class implicitly public and static. Every
     * callback does nothing and asBinder returns null, so it can fill a required callback slot
     * without acting.
     */
    class Default implements IEncoderCallback {
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }

        @Override // com.bytedance.ttgame.record.video.IEncoderCallback
        public void onCaptureError(UlienCaptureError captureError) {
        }

        @Override // com.bytedance.ttgame.record.video.IEncoderCallback
        public void onCaptureEvent(UlienCaptureEvent captureEvent) {
        }

        @Override // com.bytedance.ttgame.record.video.IEncoderCallback
        public void onRecordError(UlienRecordError recordError) {
        }

        @Override // com.bytedance.ttgame.record.video.IEncoderCallback
        public void onRecordEvent(UlienRecordEvent recordEvent) {
        }

        @Override // com.bytedance.ttgame.record.video.IEncoderCallback
        public void onResult(RecordResult recordResult) {
        }
    }
}
