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
 * Binder interface that delivers capture and record events, errors and the final result across
 * processes. Each method is one transaction. Every argument is optional and travels as a presence
 * flag followed by the object.
 */
public interface IEncoderCallback extends IInterface {
    void onCaptureError(UlienCaptureError captureError) throws RemoteException;

    void onCaptureEvent(UlienCaptureEvent captureEvent) throws RemoteException;

    void onRecordError(UlienRecordError recordError) throws RemoteException;

    void onRecordEvent(UlienRecordEvent recordEvent) throws RemoteException;

    void onResult(RecordResult recordResult) throws RemoteException;

    /**
     * Receiving side. The transaction numbers must match the codes each Proxy method passes to
     * transact, or calls reach the wrong method.
     */
    abstract class Stub extends Binder implements IEncoderCallback {
        static final int TRANSACTION_onCaptureError = 5;
        static final int TRANSACTION_onCaptureEvent = 4;
        static final int TRANSACTION_onRecordError = 3;
        static final int TRANSACTION_onRecordEvent = 2;
        static final int TRANSACTION_onResult = 1;
        private static final String DESCRIPTOR = "com.bytedance.ttgame.record.video.IEncoderCallback";

        /**
         * attachInterface lets queryLocalInterface find this object, so asInterface returns it
         * directly within the same process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null, and a local Stub is returned as is. Anything else is wrapped
         * in a Proxy that marshals each call.
         */
        public static IEncoderCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IEncoderCallback) {
                return (IEncoderCallback) iInterface;
            }
            return new Proxy(binder);
        }

        /**
         * Only one default may be set; a second call throws even when its argument is null. A null
         * argument on the first call returns false and sets nothing.
         */
        public static boolean setDefaultImpl(IEncoderCallback iEncoderCallback) {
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
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            if (i != 5) {
                                if (i != Stub.INTERFACE_TRANSACTION) {
                                    return super.onTransact(i, parcel, parcel2, i2);
                                }
                                parcel2.writeString(DESCRIPTOR);
                                return true;
                            }
                            parcel.enforceInterface(DESCRIPTOR);
                            onCaptureError(parcel.readInt() != 0 ? UlienCaptureError.CREATOR.createFromParcel(parcel) : null);
                            parcel2.writeNoException();
                            return true;
                        }
                        parcel.enforceInterface(DESCRIPTOR);
                        onCaptureEvent(parcel.readInt() != 0 ? UlienCaptureEvent.CREATOR.createFromParcel(parcel) : null);
                        parcel2.writeNoException();
                        return true;
                    }
                    parcel.enforceInterface(DESCRIPTOR);
                    onRecordError(parcel.readInt() != 0 ? UlienRecordError.CREATOR.createFromParcel(parcel) : null);
                    parcel2.writeNoException();
                    return true;
                }
                parcel.enforceInterface(DESCRIPTOR);
                onRecordEvent(parcel.readInt() != 0 ? UlienRecordEvent.CREATOR.createFromParcel(parcel) : null);
                parcel2.writeNoException();
                return true;
            }
            parcel.enforceInterface(DESCRIPTOR);
            onResult(parcel.readInt() != 0 ? RecordResult.CREATOR.createFromParcel(parcel) : null);
            parcel2.writeNoException();
            return true;
        }

        @Override // android.os.Binder
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IEncoderCallback {
            /**
             * Shared by all proxies. It receives calls that transact reports as not handled.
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
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken(DESCRIPTOR);
                    if (recordResult != null) {
                        parcelObtain.writeInt(1);
                        recordResult.writeToParcel(parcelObtain, 0);
                    } else {
                        parcelObtain.writeInt(0);
                    }
                    if (this.mRemote.transact(1, parcelObtain, parcelObtain2, 0) || Stub.getDefaultImpl() == null) {
                        parcelObtain2.readException();
                    } else {
                        Stub.getDefaultImpl().onResult(recordResult);
                    }
                } finally {
                    parcelObtain2.recycle();
                    parcelObtain.recycle();
                }
            }

            @Override // com.bytedance.ttgame.record.video.IEncoderCallback
            public void onRecordEvent(UlienRecordEvent ulienRecordEvent) throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken(DESCRIPTOR);
                    if (ulienRecordEvent != null) {
                        parcelObtain.writeInt(1);
                        ulienRecordEvent.writeToParcel(parcelObtain, 0);
                    } else {
                        parcelObtain.writeInt(0);
                    }
                    if (this.mRemote.transact(2, parcelObtain, parcelObtain2, 0) || Stub.getDefaultImpl() == null) {
                        parcelObtain2.readException();
                    } else {
                        Stub.getDefaultImpl().onRecordEvent(ulienRecordEvent);
                    }
                } finally {
                    parcelObtain2.recycle();
                    parcelObtain.recycle();
                }
            }

            @Override // com.bytedance.ttgame.record.video.IEncoderCallback
            public void onRecordError(UlienRecordError ulienRecordError) throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken(DESCRIPTOR);
                    if (ulienRecordError != null) {
                        parcelObtain.writeInt(1);
                        ulienRecordError.writeToParcel(parcelObtain, 0);
                    } else {
                        parcelObtain.writeInt(0);
                    }
                    if (this.mRemote.transact(3, parcelObtain, parcelObtain2, 0) || Stub.getDefaultImpl() == null) {
                        parcelObtain2.readException();
                    } else {
                        Stub.getDefaultImpl().onRecordError(ulienRecordError);
                    }
                } finally {
                    parcelObtain2.recycle();
                    parcelObtain.recycle();
                }
            }

            @Override // com.bytedance.ttgame.record.video.IEncoderCallback
            public void onCaptureEvent(UlienCaptureEvent ulienCaptureEvent) throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken(DESCRIPTOR);
                    if (ulienCaptureEvent != null) {
                        parcelObtain.writeInt(1);
                        ulienCaptureEvent.writeToParcel(parcelObtain, 0);
                    } else {
                        parcelObtain.writeInt(0);
                    }
                    if (this.mRemote.transact(4, parcelObtain, parcelObtain2, 0) || Stub.getDefaultImpl() == null) {
                        parcelObtain2.readException();
                    } else {
                        Stub.getDefaultImpl().onCaptureEvent(ulienCaptureEvent);
                    }
                } finally {
                    parcelObtain2.recycle();
                    parcelObtain.recycle();
                }
            }

            @Override // com.bytedance.ttgame.record.video.IEncoderCallback
            public void onCaptureError(UlienCaptureError ulienCaptureError) throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken(DESCRIPTOR);
                    if (ulienCaptureError != null) {
                        parcelObtain.writeInt(1);
                        ulienCaptureError.writeToParcel(parcelObtain, 0);
                    } else {
                        parcelObtain.writeInt(0);
                    }
                    if (this.mRemote.transact(5, parcelObtain, parcelObtain2, 0) || Stub.getDefaultImpl() == null) {
                        parcelObtain2.readException();
                    } else {
                        Stub.getDefaultImpl().onCaptureError(ulienCaptureError);
                    }
                } finally {
                    parcelObtain2.recycle();
                    parcelObtain.recycle();
                }
            }
        }
    }

    /**
     * No-op implementation. asBinder returns null, so it has no Binder to pass to another process.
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
