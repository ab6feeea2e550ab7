/*
 * Carries player control calls across process boundaries over Android Binder: a caller gets an
 * IDemandPlayerBehaviourWrapper from Stub.asInterface, which returns the in-process object
 * directly or wraps a remote binder in a Proxy. Each Proxy method writes the interface token and
 * its arguments into a Parcel, sends them under a numbered transaction, then reads back an
 * exception header and any return value. On the receiving side, Stub.onTransact reads the same
 * values in the same order and calls the real implementation. Data sources and state listeners
 * cross as binders of their own interfaces. A process-wide fallback implementation, set once,
 * takes calls whose transaction the remote side does not handle.
 */
package com.bytedance.gmvideoplayer.player.multiprocess;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.bytedance.gmvideoplayer.player.base.api.PlayOptions;

/**
 * A local implementation extends Stub, and callers in another process reach it through Proxy. For
 * that reason every argument and return value is limited to what a Parcel can carry: primitives,
 * strings, the PlayOptions Parcelable and binder-backed interfaces.
 */
public interface IDemandPlayerBehaviourWrapper extends IInterface {

    void setUrl(String url);

    void setUrlWithOptions(String url, PlayOptions playOptions);

    /**
     * The source crosses as a binder, so when the two sides are in different processes the
     * receiver gets a proxy to the caller's object rather than a copy, and its calls run back in
     * the caller's process.
     */
    void setData(IInterprocessDataSource mediaSource);

    void play();

    void pause();

    void stop();

    boolean isPlaying();

    void setVolume(float volume);

    float getVolume();

    void setAspectRatio(int aspectRatio);

    int getAspectRatio();

    void release();

    void setLoop(boolean looping);

    void seekTo(double timeMS);

    void setSpeed(double speed);

    double getDuration();

    double getTime();

    /**
     * asInterface wraps a remote binder in a new Proxy on every call, so the listener object that
     * reaches removePlayerStateListener is not the same Java object that addPlayerStateListener
     * received. Only their asBinder() values tie the two calls to one remote listener.
     */
    void addPlayerStateListener(IPlayerStateListenerWrapper playerStateListener);

    void removePlayerStateListener(IPlayerStateListenerWrapper playerStateListener);

    abstract class Stub extends Binder implements IDemandPlayerBehaviourWrapper {
        /**
         * Written first into every request by Proxy and checked by enforceInterface in onTransact,
         * so both sides must hold the identical string. attachInterface and queryLocalInterface
         * also use it as the key for the in-process shortcut.
         */
        private static final String DESCRIPTOR = "com.bytedance.gmvideoplayer.player.multiprocess.IDemandPlayerBehaviourWrapper";
        /**
         * Codes start at 1 and number the methods in a fixed order. Proxy sends these values and
         * onTransact switches on them, so every number must agree on both sides; inserting or
         * reordering a method changes the wire protocol for any peer built against the old
         * numbering.
         */
        static final int TRANSACTION_setUrl = 1;
        static final int TRANSACTION_setUrlWithOptions = 2;
        static final int TRANSACTION_setData = 3;
        static final int TRANSACTION_play = 4;
        static final int TRANSACTION_pause = 5;
        static final int TRANSACTION_stop = 6;
        static final int TRANSACTION_isPlaying = 7;
        static final int TRANSACTION_setVolume = 8;
        static final int TRANSACTION_getVolume = 9;
        static final int TRANSACTION_setAspectRatio = 10;
        static final int TRANSACTION_getAspectRatio = 11;
        static final int TRANSACTION_release = 12;
        static final int TRANSACTION_setLoop = 13;
        static final int TRANSACTION_seekTo = 14;
        static final int TRANSACTION_setSpeed = 15;
        static final int TRANSACTION_getDuration = 16;
        static final int TRANSACTION_getTime = 17;
        static final int TRANSACTION_addPlayerStateListener = 18;
        static final int TRANSACTION_removePlayerStateListener = 19;

        /**
         * Registers this object under DESCRIPTOR, so that queryLocalInterface on this binder
         * returns the object itself. That is what lets asInterface skip parceling when caller and
         * implementation share a process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Turns a raw binder into the interface. A null binder gives null rather than a Proxy
         * around nothing.
         */
        public static IDemandPlayerBehaviourWrapper asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
                // Example: a Stub subclass created in this process comes back as itself, so calls
                // are plain Java calls with no Parcel. A binder received from another process has
                // no local interface, so it is wrapped in a fresh Proxy that forwards each call
                // through transact.
                return (IDemandPlayerBehaviourWrapper) ((IInterface) (iin != null && iin instanceof IDemandPlayerBehaviourWrapper ? (IDemandPlayerBehaviourWrapper) iin : new Proxy(binder)));
            }
        }

        /**
         * The Stub is itself the Binder, so passing it through writeStrongBinder sends this
         * object.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Every handled case returns true, which tells the Binder framework the code was
         * understood. A false result makes the caller's transact return false, and that is what
         * sends a Proxy to the default implementation. The flags argument is only passed on to
         * super.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            try {
                switch (code) {
                    // Binder's built-in code for asking an object its descriptor. It is answered
                    // before any enforceInterface because such a request carries no token.
                    case INTERFACE_TRANSACTION:
                        reply.writeString(DESCRIPTOR);
                        return true;
                    case TRANSACTION_setUrl:
                        // The token sits at the start of the request, so it must be checked before
                        // any argument is read. A mismatch throws SecurityException, which the
                        // catch below lets through unchanged.
                        data.enforceInterface(DESCRIPTOR);
                        this.setUrl(data.readString());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_setUrlWithOptions:
                        data.enforceInterface(DESCRIPTOR);
                        // Arguments are read in exactly the order Proxy wrote them: the string,
                        // then an int flag. The PlayOptions parcel follows only when the flag is
                        // nonzero, so a null options object arrives as a 0 flag and becomes null
                        // again here.
                        this.setUrlWithOptions(data.readString(), data.readInt() != 0 ? PlayOptions.CREATOR.createFromParcel(data) : null);
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_setData:
                        data.enforceInterface(DESCRIPTOR);
                        // asInterface on the received binder gives null when the sender wrote a
                        // null binder. Otherwise it gives a local object or a Proxy back to the
                        // sender.
                        this.setData(IInterprocessDataSource.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_play:
                        data.enforceInterface(DESCRIPTOR);
                        this.play();
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_pause:
                        data.enforceInterface(DESCRIPTOR);
                        this.pause();
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_stop:
                        data.enforceInterface(DESCRIPTOR);
                        this.stop();
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_isPlaying:
                        data.enforceInterface(DESCRIPTOR);
                        boolean playing = this.isPlaying();
                        // The exception header goes before the result because Proxy calls
                        // readException before reading the value. Swapping the two would make the
                        // caller read the result as the header.
                        reply.writeNoException();
                        // Parcel has no boolean field here, so true travels as 1 and false as 0.
                        // Proxy treats any nonzero int as true.
                        reply.writeInt(playing ? 1 : 0);
                        return true;
                    case TRANSACTION_setVolume:
                        data.enforceInterface(DESCRIPTOR);
                        this.setVolume(data.readFloat());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_getVolume:
                        data.enforceInterface(DESCRIPTOR);
                        float volume = this.getVolume();
                        reply.writeNoException();
                        reply.writeFloat(volume);
                        return true;
                    case TRANSACTION_setAspectRatio:
                        data.enforceInterface(DESCRIPTOR);
                        this.setAspectRatio(data.readInt());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_getAspectRatio:
                        data.enforceInterface(DESCRIPTOR);
                        int aspectRatio = this.getAspectRatio();
                        reply.writeNoException();
                        reply.writeInt(aspectRatio);
                        return true;
                    case TRANSACTION_release:
                        data.enforceInterface(DESCRIPTOR);
                        this.release();
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_setLoop:
                        data.enforceInterface(DESCRIPTOR);
                        // Any nonzero int counts as true, matching the 1 or 0 Proxy writes.
                        this.setLoop(data.readInt() != 0);
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_seekTo:
                        data.enforceInterface(DESCRIPTOR);
                        this.seekTo(data.readDouble());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_setSpeed:
                        data.enforceInterface(DESCRIPTOR);
                        this.setSpeed(data.readDouble());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_getDuration:
                        data.enforceInterface(DESCRIPTOR);
                        double duration = this.getDuration();
                        reply.writeNoException();
                        reply.writeDouble(duration);
                        return true;
                    case TRANSACTION_getTime:
                        data.enforceInterface(DESCRIPTOR);
                        double time = this.getTime();
                        reply.writeNoException();
                        reply.writeDouble(time);
                        return true;
                    case TRANSACTION_addPlayerStateListener:
                        data.enforceInterface(DESCRIPTOR);
                        // The listener arrives as a binder and is rebuilt through its own
                        // Stub.asInterface, so the implementation can call back into the process
                        // that registered it.
                        this.addPlayerStateListener(IPlayerStateListenerWrapper.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_removePlayerStateListener:
                        data.enforceInterface(DESCRIPTOR);
                        this.removePlayerStateListener(IPlayerStateListenerWrapper.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    default:
                        // Unknown codes and the framework's other built-in codes go to Binder's
                        // own handling. It returns false for codes it does not know.
                        return super.onTransact(code, data, reply, flags);
                }
            } catch (Throwable e) {
                // super.onTransact declares RemoteException, which this override does not.
                // Catching every Throwable and passing it through sneakyThrow lets any exception,
                // checked or not, leave unchanged and unwrapped.
                throw sneakyThrow(e);
            }
        }

        // Rethrows any throwable, checked ones included, without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // Generic casts are erased at run time, so this cast never fails and the original
            // throwable is thrown as it is. At the call site T is inferred as an unchecked type,
            // so the compiler asks for no throws clause. The RuntimeException return type exists
            // only so callers can write "throw sneakyThrow(e)" and satisfy the compiler's flow
            // analysis.
            throw (T) thrown;
        }

        private static class Proxy implements IDemandPlayerBehaviourWrapper {
            /**
             * Static, so one fallback is shared by every Proxy in the process. It is written only
             * through Stub.setDefaultImpl.
             */
            public static IDemandPlayerBehaviourWrapper sDefaultImpl;
            /**
             * The remote binder that all transactions go to. It is also what asBinder hands out,
             * so passing a Proxy onward sends the original remote object rather than wrapping it
             * again.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Answered locally from the constant, with no transaction to the remote side.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void setUrl(String url) {
                try {
                    // Both parcels come from the framework's pool. They are returned in the
                    // finally block and must not be touched after that.
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        // The token must come first because onTransact checks it before reading
                        // any argument.
                        data.writeInterfaceToken(DESCRIPTOR);
                        data.writeString(url);
                        // Flags 0 makes this a two-way call that blocks until onTransact finishes
                        // and the reply is filled. transact returns false when the remote side did
                        // not handle the code. In that case, if a default implementation is set,
                        // the call is repeated on it and the reply is not read.
                        if (!this.mRemote.transact(TRANSACTION_setUrl, data, reply, 0) && IDemandPlayerBehaviourWrapper.Stub.getDefaultImpl() != null) {
                            IDemandPlayerBehaviourWrapper.Stub.getDefaultImpl().setUrl(url);
                            return;
                        }
                        // Rethrows any exception the remote side reported in the reply. After
                        // writeNoException it only consumes the header and returns.
                        reply.readException();
                    } finally {
                        // Runs on every path, including the early return to the default
                        // implementation and any thrown exception, so the pooled parcels are
                        // always given back.
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable e) {
                    // transact declares RemoteException, for example when the remote process has
                    // died. Because these interface methods declare no exceptions, callers can
                    // receive such a checked exception without a throws clause warning them.
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void setUrlWithOptions(String url, PlayOptions playOptions) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken(DESCRIPTOR);
                        data.writeString(url);
                        // The int flag lets onTransact tell a null options object from a present
                        // one: 1 means a PlayOptions parcel follows, 0 means nothing follows.
                        if (playOptions != null) {
                            data.writeInt(1);
                            playOptions.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }

                        if (!this.mRemote.transact(TRANSACTION_setUrlWithOptions, data, reply, 0) && IDemandPlayerBehaviourWrapper.Stub.getDefaultImpl() != null) {
                            IDemandPlayerBehaviourWrapper.Stub.getDefaultImpl().setUrlWithOptions(url, playOptions);
                            return;
                        }

                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }

            }

            @Override
            public void setData(IInterprocessDataSource mediaSource) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken(DESCRIPTOR);
                        // A null source is sent as a null binder, which the receiver turns back
                        // into null.
                        data.writeStrongBinder(mediaSource != null ? mediaSource.asBinder() : null);
                        if (!this.mRemote.transact(TRANSACTION_setData, data, reply, 0) && IDemandPlayerBehaviourWrapper.Stub.getDefaultImpl() != null) {
                            IDemandPlayerBehaviourWrapper.Stub.getDefaultImpl().setData(mediaSource);
                            return;
                        }

                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void play() {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken(DESCRIPTOR);
                        if (!this.mRemote.transact(TRANSACTION_play, data, reply, 0) && IDemandPlayerBehaviourWrapper.Stub.getDefaultImpl() != null) {
                            IDemandPlayerBehaviourWrapper.Stub.getDefaultImpl().play();
                            return;
                        }

                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void pause() {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken(DESCRIPTOR);
                        if (!this.mRemote.transact(TRANSACTION_pause, data, reply, 0) && IDemandPlayerBehaviourWrapper.Stub.getDefaultImpl() != null) {
                            IDemandPlayerBehaviourWrapper.Stub.getDefaultImpl().pause();
                            return;
                        }

                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void stop() {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken(DESCRIPTOR);
                        if (!this.mRemote.transact(TRANSACTION_stop, data, reply, 0) && IDemandPlayerBehaviourWrapper.Stub.getDefaultImpl() != null) {
                            IDemandPlayerBehaviourWrapper.Stub.getDefaultImpl().stop();
                            return;
                        }

                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public boolean isPlaying() {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    boolean result;
                    try {
                        data.writeInterfaceToken(DESCRIPTOR);
                        IBinder remote = this.mRemote;
                        boolean playing = false;
                        // The test is the inverse of the void methods' test. The reply is read
                        // when the call was handled, and also when no default is set. Only a false
                        // transact with a default set goes to the fallback at the assignment
                        // below.
                        if (remote.transact(TRANSACTION_isPlaying, data, reply, 0) || IDemandPlayerBehaviourWrapper.Stub.getDefaultImpl() == null) {
                            reply.readException();
                            // Example: a reply int of 1 gives true, and 0 leaves the false set
                            // above.
                            if (reply.readInt() != 0) {
                                playing = true;
                            }

                            return playing;
                        }

                        // The fallback's value is kept in a local so the finally block can recycle
                        // both parcels before the method returns it.
                        result = IDemandPlayerBehaviourWrapper.Stub.getDefaultImpl().isPlaying();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }

                    return result;
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void setVolume(float volume) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken(DESCRIPTOR);
                        data.writeFloat(volume);
                        if (!this.mRemote.transact(TRANSACTION_setVolume, data, reply, 0) && IDemandPlayerBehaviourWrapper.Stub.getDefaultImpl() != null) {
                            IDemandPlayerBehaviourWrapper.Stub.getDefaultImpl().setVolume(volume);
                            return;
                        }

                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public float getVolume() {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    float result;
                    try {
                        data.writeInterfaceToken(DESCRIPTOR);
                        if (this.mRemote.transact(TRANSACTION_getVolume, data, reply, 0) || IDemandPlayerBehaviourWrapper.Stub.getDefaultImpl() == null) {
                            reply.readException();
                            // The float is read before the return completes, and the finally block
                            // recycles the reply afterwards, so the value is safe to return even
                            // though the parcel goes back to the pool.
                            return reply.readFloat();
                        }

                        result = IDemandPlayerBehaviourWrapper.Stub.getDefaultImpl().getVolume();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }

                    return result;
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void setAspectRatio(int aspectRatio) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken(DESCRIPTOR);
                        data.writeInt(aspectRatio);
                        if (!this.mRemote.transact(TRANSACTION_setAspectRatio, data, reply, 0) && IDemandPlayerBehaviourWrapper.Stub.getDefaultImpl() != null) {
                            IDemandPlayerBehaviourWrapper.Stub.getDefaultImpl().setAspectRatio(aspectRatio);
                            return;
                        }

                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public int getAspectRatio() {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    int result;
                    try {
                        data.writeInterfaceToken(DESCRIPTOR);
                        if (this.mRemote.transact(TRANSACTION_getAspectRatio, data, reply, 0) || IDemandPlayerBehaviourWrapper.Stub.getDefaultImpl() == null) {
                            reply.readException();
                            return reply.readInt();
                        }

                        result = IDemandPlayerBehaviourWrapper.Stub.getDefaultImpl().getAspectRatio();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }

                    return result;
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void release() {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken(DESCRIPTOR);
                        if (!this.mRemote.transact(TRANSACTION_release, data, reply, 0) && IDemandPlayerBehaviourWrapper.Stub.getDefaultImpl() != null) {
                            IDemandPlayerBehaviourWrapper.Stub.getDefaultImpl().release();
                            return;
                        }

                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }

            }

            @Override
            public void setLoop(boolean looping) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken(DESCRIPTOR);
                        // Sent as 1 or 0. onTransact treats any nonzero value as true.
                        data.writeInt(looping ? 1 : 0);
                        if (!this.mRemote.transact(TRANSACTION_setLoop, data, reply, 0) && IDemandPlayerBehaviourWrapper.Stub.getDefaultImpl() != null) {
                            IDemandPlayerBehaviourWrapper.Stub.getDefaultImpl().setLoop(looping);
                            return;
                        }

                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }

            }

            @Override
            public void seekTo(double time) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken(DESCRIPTOR);
                        data.writeDouble(time);
                        if (!this.mRemote.transact(TRANSACTION_seekTo, data, reply, 0) && IDemandPlayerBehaviourWrapper.Stub.getDefaultImpl() != null) {
                            IDemandPlayerBehaviourWrapper.Stub.getDefaultImpl().seekTo(time);
                            return;
                        }

                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }

            }

            @Override
            public void setSpeed(double speed) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        // Names the same constant through its full path, so the token is the same
                        // one the other methods write.
                        data.writeInterfaceToken(IDemandPlayerBehaviourWrapper.Stub.DESCRIPTOR);
                        data.writeDouble(speed);
                        if (!this.mRemote.transact(TRANSACTION_setSpeed, data, reply, 0) && IDemandPlayerBehaviourWrapper.Stub.getDefaultImpl() != null) {
                            IDemandPlayerBehaviourWrapper.Stub.getDefaultImpl().setSpeed(speed);
                            return;
                        }

                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }

            }

            @Override
            public double getDuration() {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    double result;
                    try {
                        data.writeInterfaceToken(DESCRIPTOR);
                        if (this.mRemote.transact(TRANSACTION_getDuration, data, reply, 0) || IDemandPlayerBehaviourWrapper.Stub.getDefaultImpl() == null) {
                            reply.readException();
                            return reply.readDouble();
                        }

                        result = IDemandPlayerBehaviourWrapper.Stub.getDefaultImpl().getDuration();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }

                    return result;
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public double getTime() {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    double result;
                    try {
                        data.writeInterfaceToken(DESCRIPTOR);
                        if (this.mRemote.transact(TRANSACTION_getTime, data, reply, 0) || IDemandPlayerBehaviourWrapper.Stub.getDefaultImpl() == null) {
                            reply.readException();
                            return reply.readDouble();
                        }

                        result = IDemandPlayerBehaviourWrapper.Stub.getDefaultImpl().getTime();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }

                    return result;
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void addPlayerStateListener(IPlayerStateListenerWrapper playerStateListener) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken(DESCRIPTOR);
                        data.writeStrongBinder(playerStateListener != null ? playerStateListener.asBinder() : null);
                        if (!this.mRemote.transact(TRANSACTION_addPlayerStateListener, data, reply, 0) && IDemandPlayerBehaviourWrapper.Stub.getDefaultImpl() != null) {
                            IDemandPlayerBehaviourWrapper.Stub.getDefaultImpl().addPlayerStateListener(playerStateListener);
                            return;
                        }

                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }

            }

            @Override
            public void removePlayerStateListener(IPlayerStateListenerWrapper playerStateListener) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken(DESCRIPTOR);
                        data.writeStrongBinder(playerStateListener != null ? playerStateListener.asBinder() : null);
                        // The short Stub name refers to the same nested class as the full path
                        // used on the next line, so both read the same shared fallback.
                        if (!this.mRemote.transact(TRANSACTION_removePlayerStateListener, data, reply, 0) && Stub.getDefaultImpl() != null) {
                            IDemandPlayerBehaviourWrapper.Stub.getDefaultImpl().removePlayerStateListener(playerStateListener);
                            return;
                        }

                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }
        }

        /**
         * Returns the single fallback shared by all Proxy instances, or null if none has been set.
         */
        public static IDemandPlayerBehaviourWrapper getDefaultImpl() {
            return IDemandPlayerBehaviourWrapper.Stub.Proxy.sDefaultImpl;
        }

        /**
         * Only the first non-null value is accepted, and once set it cannot be replaced or
         * cleared. Example: setDefaultImpl(a) returns true and stores a; a later setDefaultImpl(b)
         * returns false and a stays. setDefaultImpl(null) always returns false.
         */
        public static boolean setDefaultImpl(IDemandPlayerBehaviourWrapper impl) {
            if (IDemandPlayerBehaviourWrapper.Stub.Proxy.sDefaultImpl == null) {
                if (impl != null) {
                    IDemandPlayerBehaviourWrapper.Stub.Proxy.sDefaultImpl = impl;
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * No-op implementation: every setter and control method does nothing, and every getter returns
     * zero, false or null.
     */
    class Default implements IDemandPlayerBehaviourWrapper {
        @Override
        public void addPlayerStateListener(IPlayerStateListenerWrapper playerStateListener) {}

        @Override
        public IBinder asBinder() {
            // A null binder means a Default written through writeStrongBinder by a Proxy arrives
            // on the other side as null. One example is passing it as a listener.
            return null;
        }

        @Override
        public int getAspectRatio() {
            // The zero returns match what a Proxy would yield if no value came back at all, so
            // callers cannot tell a no-op result from a real zero.
            return 0;
        }

        @Override
        public double getDuration() {
            return 0.0;
        }

        @Override
        public double getTime() {
            return 0.0;
        }

        @Override
        public float getVolume() {
            return 0.0F;
        }

        @Override
        public boolean isPlaying() {
            return false;
        }

        @Override
        public void pause() {}

        @Override
        public void play() {}

        @Override
        public void release() {}

        @Override
        public void removePlayerStateListener(IPlayerStateListenerWrapper playerStateListener) {}

        @Override
        public void seekTo(double time) {}

        @Override
        public void setAspectRatio(int aspectRatio) {}

        @Override
        public void setData(IInterprocessDataSource mediaSource) {}

        @Override
        public void setLoop(boolean looping) {}

        @Override
        public void setSpeed(double speed) {}

        @Override
        public void setUrl(String url) {}

        @Override
        public void setUrlWithOptions(String url, PlayOptions playOptions) {}

        @Override
        public void setVolume(float volume) {}

        @Override
        public void stop() {}
    }
}
