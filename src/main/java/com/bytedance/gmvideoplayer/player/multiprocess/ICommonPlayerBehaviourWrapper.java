package com.bytedance.gmvideoplayer.player.multiprocess;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.bytedance.gmvideoplayer.player.base.api.PlayOptions;

/**
 * Binder interface for the playback controls of a common player in the player process. The
 * aspect ratio crosses as the ordinal of PlayerBehaviour.AspectRatio.
 */
public interface ICommonPlayerBehaviourWrapper extends IInterface {
    /**
     * Every proxy call passes flags 0, so it blocks until the player process replies. If that
     * process has died, the call throws RemoteException.
     */
    void setUrl(String url) throws RemoteException;

    void setUrlWithOptions(String url, PlayOptions options) throws RemoteException;

    void play() throws RemoteException;

    void pause() throws RemoteException;

    void stop() throws RemoteException;

    boolean isPlaying() throws RemoteException;

    void setVolume(float volume) throws RemoteException;

    float getVolume() throws RemoteException;

    /**
     * enumIndex is the ordinal of PlayerBehaviour.AspectRatio. The conversion to and from the enum
     * happens outside this interface.
     */
    void setAspectRatio(int enumIndex) throws RemoteException;

    int getAspectRatio() throws RemoteException;

    void release() throws RemoteException;

    void addPlayerStateListener(IPlayerStateListenerWrapper listener) throws RemoteException;

    void removePlayerStateListener(IPlayerStateListenerWrapper listener) throws RemoteException;

    void addPlayerEventListener(IPlayerEventListenerWrapper listener) throws RemoteException;

    void removePlayerEventListener(IPlayerEventListenerWrapper listener) throws RemoteException;

    abstract class Stub extends Binder implements ICommonPlayerBehaviourWrapper {
        /**
         * Both processes must use this exact string. The proxy writes it as the interface token,
         * and the stub checks it.
         */
        private static final String DESCRIPTOR = "com.bytedance.gmvideoplayer.player.multiprocess.ICommonPlayerBehaviourWrapper";
        /**
         * These numbers are the wire contract, and both sides must agree on them. The range check
         * in onTransact relies on them running from 1 to 15 without gaps.
         */
        static final int TRANSACTION_setUrl = 1;
        static final int TRANSACTION_setUrlWithOptions = 2;
        static final int TRANSACTION_play = 3;
        static final int TRANSACTION_pause = 4;
        static final int TRANSACTION_stop = 5;
        static final int TRANSACTION_isPlaying = 6;
        static final int TRANSACTION_setVolume = 7;
        static final int TRANSACTION_getVolume = 8;
        static final int TRANSACTION_setAspectRatio = 9;
        static final int TRANSACTION_getAspectRatio = 10;
        static final int TRANSACTION_release = 11;
        static final int TRANSACTION_addPlayerStateListener = 12;
        static final int TRANSACTION_removePlayerStateListener = 13;
        static final int TRANSACTION_addPlayerEventListener = 14;
        static final int TRANSACTION_removePlayerEventListener = 15;

        public Stub() {
            // Lets queryLocalInterface find this object, so callers in the same process get it
            // directly instead of a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        public static ICommonPlayerBehaviourWrapper asInterface(IBinder obj) {
            // A null binder, such as a listener sent as null, comes back as null.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ICommonPlayerBehaviourWrapper) {
                return (ICommonPlayerBehaviourWrapper) iin;
            }
            // A binder from another process is wrapped so that calls are marshalled over it.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answered before the token check, so any caller can read the descriptor.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside 1..15 go to Binder, which handles system codes and returns false for
            // unknown ones.
            if (code < TRANSACTION_setUrl || code > TRANSACTION_removePlayerEventListener) {
                return super.onTransact(code, data, reply, flags);
            }
            // Every call in range must start with the token from writeInterfaceToken. A mismatch
            // throws SecurityException.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_setUrl:
                    setUrl(data.readString());
                    // writeNoException must come before any result, because the proxy's
                    // readException consumes that header first.
                    reply.writeNoException();
                    break;
                case TRANSACTION_setUrlWithOptions:
                    // A presence int comes first: 1 means PlayOptions follow, 0 means null. This
                    // mirrors what the proxy writes.
                    setUrlWithOptions(data.readString(), data.readInt() != 0 ? PlayOptions.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    break;
                case TRANSACTION_play:
                    play();
                    reply.writeNoException();
                    break;
                case TRANSACTION_pause:
                    pause();
                    reply.writeNoException();
                    break;
                case TRANSACTION_stop:
                    stop();
                    reply.writeNoException();
                    break;
                case TRANSACTION_isPlaying: {
                    boolean result = isPlaying();
                    reply.writeNoException();
                    // The boolean crosses as an int: 1 for true, 0 for false.
                    reply.writeInt(result ? 1 : 0);
                    break;
                }
                case TRANSACTION_setVolume:
                    setVolume(data.readFloat());
                    reply.writeNoException();
                    break;
                case TRANSACTION_getVolume: {
                    float result = getVolume();
                    reply.writeNoException();
                    reply.writeFloat(result);
                    break;
                }
                case TRANSACTION_setAspectRatio:
                    setAspectRatio(data.readInt());
                    reply.writeNoException();
                    break;
                case TRANSACTION_getAspectRatio: {
                    int result = getAspectRatio();
                    reply.writeNoException();
                    reply.writeInt(result);
                    break;
                }
                case TRANSACTION_release:
                    release();
                    reply.writeNoException();
                    break;
                case TRANSACTION_addPlayerStateListener:
                    // A null binder becomes a null listener here.
                    addPlayerStateListener(IPlayerStateListenerWrapper.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;
                case TRANSACTION_removePlayerStateListener:
                    removePlayerStateListener(IPlayerStateListenerWrapper.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;
                case TRANSACTION_addPlayerEventListener:
                    addPlayerEventListener(IPlayerEventListenerWrapper.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;
                default:
                    // The range check above leaves only code 15 for this branch.
                    removePlayerEventListener(IPlayerEventListenerWrapper.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;
            }
            return true;
        }

        private static class Proxy implements ICommonPlayerBehaviourWrapper {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /** Writes the token and the arguments, sends the call and returns the checked reply; the caller recycles it. */
            private Parcel transact(int code, java.util.function.Consumer<Parcel> args) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (args != null) {
                        args.accept(data);
                    }
                    // Flags 0 makes this a blocking call that waits for the reply.
                    mRemote.transact(code, data, reply, 0);
                    // Rethrows any exception that the stub wrote in place of a result.
                    reply.readException();
                    // On success the reply stays open, positioned after the exception header, so
                    // the caller reads results directly.
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            private void call(int code, java.util.function.Consumer<Parcel> args) throws RemoteException {
                // For calls without a result the reply is recycled at once.
                transact(code, args).recycle();
            }

            private static IBinder binderOf(IInterface listener) {
                // A null listener is sent as a null binder.
                return listener != null ? listener.asBinder() : null;
            }

            @Override
            public void setUrl(String url) throws RemoteException {
                call(Stub.TRANSACTION_setUrl, data -> data.writeString(url));
            }

            @Override
            public void setUrlWithOptions(String url, PlayOptions options) throws RemoteException {
                // The presence int is written before the options, in the order the stub reads
                // them.
                call(Stub.TRANSACTION_setUrlWithOptions, data -> {
                    data.writeString(url);
                    if (options != null) {
                        data.writeInt(1);
                        options.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                });
            }

            @Override
            public void play() throws RemoteException {
                call(Stub.TRANSACTION_play, null);
            }

            @Override
            public void pause() throws RemoteException {
                call(Stub.TRANSACTION_pause, null);
            }

            @Override
            public void stop() throws RemoteException {
                call(Stub.TRANSACTION_stop, null);
            }

            @Override
            public boolean isPlaying() throws RemoteException {
                Parcel reply = transact(Stub.TRANSACTION_isPlaying, null);
                try {
                    // The result is read before finally recycles the reply, since a return
                    // expression is evaluated first.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void setVolume(float volume) throws RemoteException {
                call(Stub.TRANSACTION_setVolume, data -> data.writeFloat(volume));
            }

            @Override
            public float getVolume() throws RemoteException {
                Parcel reply = transact(Stub.TRANSACTION_getVolume, null);
                try {
                    return reply.readFloat();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void setAspectRatio(int enumIndex) throws RemoteException {
                call(Stub.TRANSACTION_setAspectRatio, data -> data.writeInt(enumIndex));
            }

            @Override
            public int getAspectRatio() throws RemoteException {
                Parcel reply = transact(Stub.TRANSACTION_getAspectRatio, null);
                try {
                    return reply.readInt();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void release() throws RemoteException {
                call(Stub.TRANSACTION_release, null);
            }

            @Override
            public void addPlayerStateListener(IPlayerStateListenerWrapper listener) throws RemoteException {
                call(Stub.TRANSACTION_addPlayerStateListener, data -> data.writeStrongBinder(binderOf(listener)));
            }

            @Override
            public void removePlayerStateListener(IPlayerStateListenerWrapper listener) throws RemoteException {
                call(Stub.TRANSACTION_removePlayerStateListener, data -> data.writeStrongBinder(binderOf(listener)));
            }

            @Override
            public void addPlayerEventListener(IPlayerEventListenerWrapper listener) throws RemoteException {
                call(Stub.TRANSACTION_addPlayerEventListener, data -> data.writeStrongBinder(binderOf(listener)));
            }

            @Override
            public void removePlayerEventListener(IPlayerEventListenerWrapper listener) throws RemoteException {
                call(Stub.TRANSACTION_removePlayerEventListener, data -> data.writeStrongBinder(binderOf(listener)));
            }
        }
    }
}
