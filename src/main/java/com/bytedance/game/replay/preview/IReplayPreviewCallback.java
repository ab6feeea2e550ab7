/*
 * Defines a Binder callback channel that carries five kinds of event to a listener, possibly in
 * another process: init, prepared, status change, seek result and progress. A sender wraps an
 * IBinder with Stub.asInterface and gets a Proxy, which writes the interface token and each
 * argument into a Parcel and transacts it under a fixed code. The receiving Stub subclass checks
 * the token in onTransact, reads the arguments back in the same order and calls its own
 * implementation. Only onInit waits for a reply and gets its Bundle back; the other four calls are
 * one-way. A process-wide default implementation can be registered once and takes the call when
 * transact returns false.
 */
package com.bytedance.game.replay.preview;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface IReplayPreviewCallback extends IInterface {

    /**
     * Receiving side: a subclass supplies the five callback bodies, and onTransact turns incoming
     * parcels into calls on them.
     */
    public static abstract class Stub extends Binder implements IReplayPreviewCallback {
        private static final String DESCRIPTOR = "com.bytedance.game.replay.preview.IReplayPreviewCallback";
        /**
         * The Proxy passes these same numbers as literals to transact, and onTransact switches on
         * them, so any change must be made in all three places.
         */
        static final int TRANSACTION_onInit = 1;
        static final int TRANSACTION_onPrepared = 2;
        static final int TRANSACTION_onProgressChanged = 5;
        static final int TRANSACTION_onSeekCallback = 4;
        static final int TRANSACTION_onStatusChanged = 3;

        /**
         * Sending side over a remote binder; it keeps no state beyond the binder, so each call
         * obtains its own parcels and recycles them in finally.
         */
        private static class Proxy implements IReplayPreviewCallback {
            /**
             * Static slot that Stub.setDefaultImpl writes and Stub.getDefaultImpl reads; it lives
             * on Proxy but is shared by every proxy instance.
             */
            public static IReplayPreviewCallback sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            public void onInit(Bundle bundle) {
                Parcel data = Parcel.obtain();
                // A reply parcel is needed only here, because onInit is the one two-way call and
                // the receiver's possibly changed bundle comes back in it.
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A leading int marks presence: 1 followed by the bundle's contents, or 0 for
                    // null; case 1 of onTransact reads this flag before creating a Bundle.
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 make the call block. If transact returns false and a default
                    // implementation is registered, the call goes to it instead. Otherwise
                    // readException rethrows any exception the receiver recorded, and the returned
                    // contents are read into the caller's own bundle, so the argument acts as
                    // in-out.
                    if (this.mRemote.transact(1, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        if (reply.readInt() != 0) {
                            bundle.readFromParcel(reply);
                        }
                        return;
                    }
                    Stub.getDefaultImpl().onInit(bundle);
                } catch (Throwable undeclared) {
                    // The proxy method declares no checked exceptions, so a RemoteException or any
                    // other throwable is passed on unchanged through rethrow.
                    throw rethrow(undeclared);
                } finally {
                    // Both parcels go back to the pool in every outcome, including the
                    // default-implementation path and thrown exceptions.
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Arguments are written in declaration order, and case 2 of onTransact reads them back
             * in exactly that order, so reordering either side scrambles the values.
             */
            public void onPrepared(int code, String message, double duration, int width, int height) {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(code);
                    data.writeString(message);
                    data.writeDouble(duration);
                    data.writeInt(width);
                    data.writeInt(height);
                    // Flag 1 is one-way: no reply parcel is passed, so the caller does not wait
                    // for the receiver and never sees its exceptions.
                    if (this.mRemote.transact(2, data, null, 1) || Stub.getDefaultImpl() == null) {
                        return;
                    }
                    Stub.getDefaultImpl().onPrepared(code, message, duration, width, height);
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                } finally {
                    data.recycle();
                }
            }

            public void onStatusChanged(int status, int code, String message) {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(status);
                    data.writeInt(code);
                    data.writeString(message);
                    if (this.mRemote.transact(3, data, null, 1) || Stub.getDefaultImpl() == null) {
                        return;
                    }
                    Stub.getDefaultImpl().onStatusChanged(status, code, message);
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                } finally {
                    data.recycle();
                }
            }

            public void onSeekCallback(String seekId, int code, String message) {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The seek id string goes first, then the int result code and the message;
                    // case 4 reads the same sequence.
                    data.writeString(seekId);
                    data.writeInt(code);
                    data.writeString(message);
                    if (this.mRemote.transact(4, data, null, 1) || Stub.getDefaultImpl() == null) {
                        return;
                    }
                    Stub.getDefaultImpl().onSeekCallback(seekId, code, message);
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                } finally {
                    data.recycle();
                }
            }

            public void onProgressChanged(double progress) {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeDouble(progress);
                    if (this.mRemote.transact(5, data, null, 1) || Stub.getDefaultImpl() == null) {
                        return;
                    }
                    Stub.getDefaultImpl().onProgressChanged(progress);
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                } finally {
                    data.recycle();
                }
            }
        }

        public Stub() {
            // Registering under the descriptor makes queryLocalInterface on this binder return
            // this object, which lets asInterface skip the proxy within the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, and the Stub itself when the binder is local. In any
         * other case it returns a new Proxy, so each call with a remote binder creates a fresh
         * one.
         */
        public static IReplayPreviewCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (localInterface == null || !(localInterface instanceof IReplayPreviewCallback)) {
                return new Proxy(binder);
            }
            return (IReplayPreviewCallback) localInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Codes 1 to 5 dispatch to the callbacks. The one other code handled here replies with the
         * descriptor string alone, and all other codes go to Binder.onTransact.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
            try {
                if (code != 1598968902) {
                    Bundle bundle = null;
                    switch (code) {
                        case 1:
                            // enforceInterface rejects a parcel whose leading token is not this
                            // descriptor, so every case checks it before reading arguments.
                            data.enforceInterface(DESCRIPTOR);
                            if (data.readInt() != 0) {
                                bundle = Bundle.CREATOR.createFromParcel(data);
                            }
                            onInit(bundle);
                            // The exception header has to come before the payload, because the
                            // proxy calls readException before reading the presence flag.
                            reply.writeNoException();
                            if (bundle != null) {
                                reply.writeInt(1);
                                // Only onInit writes a reply body: the bundle as it stands after
                                // onInit, behind the same 1 or 0 presence flag used on the request
                                // side.
                                bundle.writeToParcel(reply, 1);
                            } else {
                                reply.writeInt(0);
                            }
                            return true;
                        case 2:
                            data.enforceInterface(DESCRIPTOR);
                            // Java evaluates arguments left to right, so the reads follow the
                            // proxy's write order: int, string, double, int, int.
                            onPrepared(data.readInt(), data.readString(), data.readDouble(), data.readInt(), data.readInt());
                            return true;
                        case 3:
                            data.enforceInterface(DESCRIPTOR);
                            onStatusChanged(data.readInt(), data.readInt(), data.readString());
                            return true;
                        case 4:
                            data.enforceInterface(DESCRIPTOR);
                            onSeekCallback(data.readString(), data.readInt(), data.readString());
                            return true;
                        case 5:
                            data.enforceInterface(DESCRIPTOR);
                            onProgressChanged(data.readDouble());
                            return true;
                        default:
                            return super.onTransact(code, data, reply, flags);
                    }
                }
                reply.writeString(DESCRIPTOR);
                return true;
            } catch (Throwable undeclared) {
                throw rethrow(undeclared);
            }
        }

        /**
         * Set-once: returns false and keeps the current value if one is already registered or impl
         * is null; nothing here clears it.
         */
        public static boolean setDefaultImpl(IReplayPreviewCallback impl) {
            if (Proxy.sDefaultImpl != null || impl == null) {
                return false;
            }
            Proxy.sDefaultImpl = impl;
            return true;
        }

        public static IReplayPreviewCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        // Rethrows checked exceptions (e.g. RemoteException) without declaring them.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * No-op implementation whose asBinder returns null; it can be passed to setDefaultImpl so that
     * unhandled calls are silently dropped.
     */
    class Default implements IReplayPreviewCallback {
        public IBinder asBinder() {
            return null;
        }

        public void onInit(Bundle bundle) {}

        public void onPrepared(int code, String message, double duration, int width, int height) {}

        public void onProgressChanged(double progress) {}

        public void onSeekCallback(String seekId, int code, String message) {}

        public void onStatusChanged(int status, int code, String message) {}
    }

    /**
     * Only onInit declares RemoteException, yet the proxy versions of the other four can still
     * throw it unchecked through rethrow.
     */
    void onInit(Bundle bundle) throws android.os.RemoteException;

    void onPrepared(int code, String message, double duration, int width, int height);

    void onProgressChanged(double progress);

    void onSeekCallback(String seekId, int code, String message);

    void onStatusChanged(int status, int code, String message);
}
