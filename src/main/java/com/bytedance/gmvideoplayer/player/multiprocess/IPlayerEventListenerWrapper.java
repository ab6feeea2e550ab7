/*
 * Delivers player events across processes as an int action plus a string. Proxy writes both into a
 * parcel and makes a blocking transact, and the Stub reads them back in the same order and calls
 * onPlayerEvent on its implementation. If the remote does not handle the code, a default
 * implementation that can be set once receives the event instead. Default ignores every event.
 */
package com.bytedance.gmvideoplayer.player.multiprocess;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPlayerEventListenerWrapper extends IInterface {
    /**
     * common may be null, because Parcel's string encoding carries null through to readString.
     */
    void onPlayerEvent(int action, String common) throws RemoteException;

    abstract class Stub extends Binder implements IPlayerEventListenerWrapper {
        private static final String DESCRIPTOR = "com.bytedance.gmvideoplayer.player.multiprocess.IPlayerEventListenerWrapper";
        /**
         * The only code; Proxy and onTransact must agree on it.
         */
        static final int TRANSACTION_onPlayerEvent = 1;

        public Stub() {
            this.attachInterface(this, "com.bytedance.gmvideoplayer.player.multiprocess.IPlayerEventListenerWrapper");
        }

        public static IPlayerEventListenerWrapper asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.bytedance.gmvideoplayer.player.multiprocess.IPlayerEventListenerWrapper");
                // A local listener is returned directly; a remote one is wrapped in a new Proxy.
                return iin != null && iin instanceof IPlayerEventListenerWrapper ? (IPlayerEventListenerWrapper) iin : new IPlayerEventListenerWrapper.Stub.Proxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onPlayerEvent:
                    data.enforceInterface("com.bytedance.gmvideoplayer.player.multiprocess.IPlayerEventListenerWrapper");
                    // The int is read before the string, the same order Proxy wrote them; swapping
                    // the reads would misparse the parcel.
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    this.onPlayerEvent(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                // Descriptor query: answers with the descriptor string only.
                case 1598968902:
                    reply.writeString("com.bytedance.gmvideoplayer.player.multiprocess.IPlayerEventListenerWrapper");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * The first non-null impl wins; later calls return false.
         */
        public static boolean setDefaultImpl(IPlayerEventListenerWrapper impl) {
            if (IPlayerEventListenerWrapper.Stub.Proxy.sDefaultImpl == null && impl != null) {
                IPlayerEventListenerWrapper.Stub.Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static IPlayerEventListenerWrapper getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        private static class Proxy implements IPlayerEventListenerWrapper {
            private IBinder mRemote;
            public static IPlayerEventListenerWrapper sDefaultImpl;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.bytedance.gmvideoplayer.player.multiprocess.IPlayerEventListenerWrapper";
            }

            public void onPlayerEvent(int action, String common) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.bytedance.gmvideoplayer.player.multiprocess.IPlayerEventListenerWrapper");
                    _data.writeInt(action);
                    _data.writeString(common);
                    // Flags 0 make this a blocking call, so the sender waits until the remote
                    // onPlayerEvent returns. The reply carries only the exception header that
                    // readException checks.
                    if (this.mRemote.transact(Stub.TRANSACTION_onPlayerEvent, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    Stub.getDefaultImpl().onPlayerEvent(action, common);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }

    /**
     * Ignores every event and has no binder.
     */
    class Default implements IPlayerEventListenerWrapper {
        @Override
        public void onPlayerEvent(int action, String common) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
