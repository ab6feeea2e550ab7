/*
 * Defines a Binder control channel with five commands: prepare, start, pause, seek to a position
 * with an id string, and close. Stub.asInterface gives the caller either the local Stub or a Proxy
 * over a remote binder. Each Proxy method sends its arguments as a one-way transaction under a
 * fixed code, so callers neither wait nor see the receiver's exceptions. The receiving Stub
 * subclass implements the commands, and onTransact checks the interface token and dispatches by
 * code. All methods return void, and no reply parcel is ever written.
 */
package com.bytedance.game.replay.preview;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface IReplayPreviewControl extends IInterface {

    /**
     * Receiving side: subclasses implement the five commands, and onTransact decodes each parcel
     * into one of them.
     */
    public static abstract class Stub extends Binder implements IReplayPreviewControl {
        private static final String DESCRIPTOR = "com.bytedance.game.replay.preview.IReplayPreviewControl";
        /**
         * These values must match the literal codes the Proxy passes to transact and the cases in
         * onTransact.
         */
        static final int TRANSACTION_close = 5;
        static final int TRANSACTION_pause = 3;
        static final int TRANSACTION_prepare = 1;
        static final int TRANSACTION_seek = 4;
        static final int TRANSACTION_start = 2;

        /**
         * Sending side over a remote binder; each method obtains a single data parcel and recycles
         * it in finally.
         */
        private static class Proxy implements IReplayPreviewControl {
            /**
             * Default implementation shared through Stub.setDefaultImpl and getDefaultImpl, across
             * all proxy instances.
             */
            public static IReplayPreviewControl sDefaultImpl;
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

            public void prepare() {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Flag 1 with a null reply makes the call one-way. It falls back to the
                    // default implementation only when transact returns false and one is
                    // registered.
                    if (this.mRemote.transact(1, data, null, 1) || Stub.getDefaultImpl() == null) {
                        return;
                    }
                    Stub.getDefaultImpl().prepare();
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                } finally {
                    data.recycle();
                }
            }

            public void start() {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (this.mRemote.transact(2, data, null, 1) || Stub.getDefaultImpl() == null) {
                        return;
                    }
                    Stub.getDefaultImpl().start();
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                } finally {
                    data.recycle();
                }
            }

            public void pause() {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (this.mRemote.transact(3, data, null, 1) || Stub.getDefaultImpl() == null) {
                        return;
                    }
                    Stub.getDefaultImpl().pause();
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                } finally {
                    data.recycle();
                }
            }

            /**
             * The position is written before the seek id, matching the read order in case 4 of
             * onTransact.
             */
            public void seek(double position, String seekId) {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeDouble(position);
                    data.writeString(seekId);
                    if (this.mRemote.transact(4, data, null, 1) || Stub.getDefaultImpl() == null) {
                        return;
                    }
                    Stub.getDefaultImpl().seek(position, seekId);
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                } finally {
                    data.recycle();
                }
            }

            public void close() {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (this.mRemote.transact(5, data, null, 1) || Stub.getDefaultImpl() == null) {
                        return;
                    }
                    Stub.getDefaultImpl().close();
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                } finally {
                    data.recycle();
                }
            }
        }

        public Stub() {
            // Registers this object so that queryLocalInterface, and through it asInterface,
            // returns it directly in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null and a local Stub is returned as is; any other binder gets a new
         * Proxy on each call.
         */
        public static IReplayPreviewControl asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (localInterface == null || !(localInterface instanceof IReplayPreviewControl)) {
                return new Proxy(binder);
            }
            return (IReplayPreviewControl) localInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Codes 1 to 5 write nothing to the reply, which matches the one-way proxy. The one other
         * code handled here replies with the descriptor, and the rest go to Binder.onTransact.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            try {
                if (code != 1598968902) {
                    switch (code) {
                        case 1:
                            data.enforceInterface(DESCRIPTOR);
                            prepare();
                            return true;
                        case 2:
                            data.enforceInterface(DESCRIPTOR);
                            start();
                            return true;
                        case 3:
                            data.enforceInterface(DESCRIPTOR);
                            pause();
                            return true;
                        case 4:
                            data.enforceInterface(DESCRIPTOR);
                            // Arguments are read left to right, double then string, the order seek
                            // wrote them.
                            seek(data.readDouble(), data.readString());
                            return true;
                        case 5:
                            data.enforceInterface(DESCRIPTOR);
                            close();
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
         * Set-once: refuses null and any second registration by returning false.
         */
        public static boolean setDefaultImpl(IReplayPreviewControl impl) {
            if (Proxy.sDefaultImpl != null || impl == null) {
                return false;
            }
            Proxy.sDefaultImpl = impl;
            return true;
        }

        public static IReplayPreviewControl getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        // Rethrows checked exceptions (e.g. RemoteException) without declaring them.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * No-op implementation whose asBinder returns null, usable as the default through
     * setDefaultImpl.
     */
    class Default implements IReplayPreviewControl {
        public IBinder asBinder() {
            return null;
        }

        public void close() {}

        public void pause() {}

        public void prepare() {}

        public void seek(double position, String seekId) {}

        public void start() {}
    }

    void close();

    void pause();

    void prepare();

    void seek(double position, String seekId);

    void start();
}
