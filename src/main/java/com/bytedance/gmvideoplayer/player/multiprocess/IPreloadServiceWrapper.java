/*
 * Defines a Binder IPC contract for a preload service. Through it a caller can clear a cache, look
 * up a local file path or the preload progress for a URL, initialize the service with a
 * PreloadConfig, and start a preload that reports to a listener binder. Callers get an instance
 * through Stub.asInterface, which returns the local object in the same process and a Proxy
 * otherwise. Each Proxy method writes the interface token and its arguments into a Parcel, sends a
 * numbered transaction and reads back the exception status and the result, while Stub.onTransact
 * on the service side reads the same fields in the same order and calls the concrete
 * implementation. A process-wide default implementation, held in Proxy.sDefaultImpl, answers calls
 * that the remote binder does not handle.
 */
package com.bytedance.gmvideoplayer.player.multiprocess;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.bytedance.gmvideoplayer.player.base.preload.PreloadConfig;

public interface IPreloadServiceWrapper extends IInterface {
   void clearCache();

   String getLocalFilePath(String url);

   float getPreloadProgress(String url);

   void init(PreloadConfig config);

   void preload(String url, IPreloadListenerWrapper listener);

   /**
    * Local-side IPC implementation stub class.
    */
   public static abstract class Stub extends Binder implements IPreloadServiceWrapper {
      /**
       * Token that every Proxy call writes first and that every branch of onTransact checks with
       * enforceInterface, so both sides must use the same string.
       */
      private static final String DESCRIPTOR = "com.bytedance.gmvideoplayer.player.multiprocess.IPreloadServiceWrapper";
      /**
       * Transaction codes must match the literal numbers used in Proxy and in onTransact, because
       * a mismatch would send a call to the wrong method.
       */
      static final int TRANSACTION_clearCache = 5;
      static final int TRANSACTION_getLocalFilePath = 3;
      static final int TRANSACTION_getPreloadProgress = 4;
      static final int TRANSACTION_init = 1;
      static final int TRANSACTION_preload = 2;

      public Stub() {
         // Registering this object under the descriptor lets queryLocalInterface in asInterface
         // find it when the caller shares the process, which skips parceling.
         this.attachInterface(this, "com.bytedance.gmvideoplayer.player.multiprocess.IPreloadServiceWrapper");
      }

      /**
       * Returns null for a null binder; if the binder is local and implements this interface it is
       * returned unwrapped, and otherwise it is wrapped in a new Proxy.
       */
      public static IPreloadServiceWrapper asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         } else {
            IInterface localInterface = binder.queryLocalInterface("com.bytedance.gmvideoplayer.player.multiprocess.IPreloadServiceWrapper");
            return (IPreloadServiceWrapper)(localInterface != null && localInterface instanceof IPreloadServiceWrapper ? (IPreloadServiceWrapper)localInterface : new Stub.Proxy(binder));
         }
      }

      public static IPreloadServiceWrapper getDefaultImpl() {
         return Stub.Proxy.sDefaultImpl;
      }

      /**
       * Only the first non-null implementation is stored; later calls, and calls with null, return
       * false and leave the stored default unchanged.
       */
      public static boolean setDefaultImpl(IPreloadServiceWrapper impl) {
         if (Stub.Proxy.sDefaultImpl == null && impl != null) {
            Stub.Proxy.sDefaultImpl = impl;
            return true;
         } else {
            return false;
         }
      }

      @Override
      public IBinder asBinder() {
         return this;
      }

      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
         try {
            if (code != 1) {
               if (code != 2) {
                  if (code != 3) {
                     if (code != 4) {
                        if (code != 5) {
                           // 1598968902 is the interface descriptor query transaction
                           if (code != 1598968902) {
                              return super.onTransact(code, data, reply, flags);
                           }
                           reply.writeString("com.bytedance.gmvideoplayer.player.multiprocess.IPreloadServiceWrapper");
                           return true;
                        } else {
                           // Checks the interface token before any argument is read, so a parcel
                           // built for another interface fails here.
                           data.enforceInterface("com.bytedance.gmvideoplayer.player.multiprocess.IPreloadServiceWrapper");
                           this.clearCache();
                           reply.writeNoException();
                           return true;
                        }
                     } else {
                        data.enforceInterface("com.bytedance.gmvideoplayer.player.multiprocess.IPreloadServiceWrapper");
                        // The URL is read as the only argument, mirroring the single writeString
                        // in Proxy.getPreloadProgress, and the float is written after the
                        // no-exception marker, which is the order the Proxy reads them back.
                        float progress = this.getPreloadProgress(data.readString());
                        reply.writeNoException();
                        reply.writeFloat(progress);
                        return true;
                     }
                  } else {
                     data.enforceInterface("com.bytedance.gmvideoplayer.player.multiprocess.IPreloadServiceWrapper");
                     String localFilePath = this.getLocalFilePath(data.readString());
                     reply.writeNoException();
                     reply.writeString(localFilePath);
                     return true;
                  }
               } else {
                  data.enforceInterface("com.bytedance.gmvideoplayer.player.multiprocess.IPreloadServiceWrapper");
                  // The listener arrives as a raw binder and is turned back into a listener
                  // interface, which may be a proxy to the caller's process.
                  this.preload(data.readString(), com.bytedance.gmvideoplayer.player.multiprocess.IPreloadListenerWrapper.Stub.asInterface(data.readStrongBinder()));
                  reply.writeNoException();
                  return true;
               }
            } else {
               data.enforceInterface("com.bytedance.gmvideoplayer.player.multiprocess.IPreloadServiceWrapper");
               PreloadConfig config;
               // A leading int acts as a null flag: 0 means no config was sent, any other value
               // means a PreloadConfig follows in the parcel.
               if (data.readInt() != 0) {
                  config = PreloadConfig.CREATOR.createFromParcel(data);
               } else {
                  config = null;
               }

               this.init(config);
               reply.writeNoException();
               return true;
            }
         } catch (Throwable thrown) {
            // Rethrows checked exceptions from the implementation unchanged without wrapping them.
            throw sneakyThrow(thrown);
         }
      }

      // Rethrows any throwable without declaring it
      private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
         throw (T) thrown;
      }

      /**
       * Client-side implementation that turns each method call into a synchronous transaction on
       * the remote binder.
       */
      private static class Proxy implements IPreloadServiceWrapper {
         /**
          * Shared by all proxies; written only through Stub.setDefaultImpl.
          */
         public static IPreloadServiceWrapper sDefaultImpl;
         private IBinder mRemote;

         Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         @Override
         public IBinder asBinder() {
            return this.mRemote;
         }

         @Override
         public void clearCache() {
            try {
               Parcel data = Parcel.obtain();
               Parcel reply = Parcel.obtain();
               try {
                  data.writeInterfaceToken("com.bytedance.gmvideoplayer.player.multiprocess.IPreloadServiceWrapper");
                  // When transact reports the code was not handled and a default implementation
                  // exists, the call goes to that default instead of reading the reply.
                  if (!this.mRemote.transact(5, data, reply, 0) && Stub.getDefaultImpl() != null) {
                     Stub.getDefaultImpl().clearCache();
                     return;
                  }

                  // Rethrows any exception the service side recorded in the reply before a result
                  // is read.
                  reply.readException();
               } finally {
                  // Both parcels go back to the pool on every path, including the early return to
                  // the default implementation.
                  reply.recycle();
                  data.recycle();
               }
            } catch (Throwable thrown) {
               throw sneakyThrow(thrown);
            }
         }

         public String getInterfaceDescriptor() {
            return "com.bytedance.gmvideoplayer.player.multiprocess.IPreloadServiceWrapper";
         }

         @Override
         public String getLocalFilePath(String url) {
            try {
               Parcel data = Parcel.obtain();
               Parcel reply = Parcel.obtain();
               try {
                  data.writeInterfaceToken("com.bytedance.gmvideoplayer.player.multiprocess.IPreloadServiceWrapper");
                  data.writeString(url);
                  if (!this.mRemote.transact(3, data, reply, 0) && Stub.getDefaultImpl() != null) {
                     return Stub.getDefaultImpl().getLocalFilePath(url);
                  }

                  reply.readException();
                  // The result is read only after readException, matching the service's write
                  // order of status first, then string.
                  return reply.readString();
               } finally {
                  reply.recycle();
                  data.recycle();
               }
            } catch (Throwable thrown) {
               throw sneakyThrow(thrown);
            }
         }

         @Override
         public float getPreloadProgress(String url) {
            try {
               Parcel data = Parcel.obtain();
               Parcel reply = Parcel.obtain();
               try {
                  data.writeInterfaceToken("com.bytedance.gmvideoplayer.player.multiprocess.IPreloadServiceWrapper");
                  data.writeString(url);
                  if (!this.mRemote.transact(4, data, reply, 0) && Stub.getDefaultImpl() != null) {
                     return Stub.getDefaultImpl().getPreloadProgress(url);
                  }

                  reply.readException();
                  return reply.readFloat();
               } finally {
                  reply.recycle();
                  data.recycle();
               }
            } catch (Throwable thrown) {
               throw sneakyThrow(thrown);
            }
         }

         @Override
         public void init(PreloadConfig config) {
            try {
               Parcel data = Parcel.obtain();
               Parcel reply = Parcel.obtain();
               try {
                  data.writeInterfaceToken("com.bytedance.gmvideoplayer.player.multiprocess.IPreloadServiceWrapper");
                  // Writes 1 followed by the config, or just 0 for null, which is the flag
                  // onTransact checks before unparceling.
                  if (config != null) {
                     data.writeInt(1);
                     config.writeToParcel(data, 0);
                  } else {
                     data.writeInt(0);
                  }

                  if (!this.mRemote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                     Stub.getDefaultImpl().init(config);
                     return;
                  }

                  reply.readException();
               } finally {
                  reply.recycle();
                  data.recycle();
               }
            } catch (Throwable thrown) {
               throw sneakyThrow(thrown);
            }
         }

         @Override
         public void preload(String url, IPreloadListenerWrapper listener) {
            try {
               Parcel data = Parcel.obtain();
               Parcel reply = Parcel.obtain();
               try {
                  data.writeInterfaceToken("com.bytedance.gmvideoplayer.player.multiprocess.IPreloadServiceWrapper");
                  data.writeString(url);
                  // A null listener is sent as a null binder, so the service receives a null
                  // listener after asInterface.
                  data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                  if (!this.mRemote.transact(2, data, reply, 0) && Stub.getDefaultImpl() != null) {
                     Stub.getDefaultImpl().preload(url, listener);
                     return;
                  }

                  reply.readException();
               } finally {
                  reply.recycle();
                  data.recycle();
               }
            } catch (Throwable thrown) {
               throw sneakyThrow(thrown);
            }
         }

         // Rethrows any throwable without declaring it
         private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
         }
      }
   }

   /**
    * Implementation whose methods do nothing and return null or 0, usable as a fallback where a
    * non-null instance is needed.
    */
   public static class Default implements IPreloadServiceWrapper {
      @Override
      public IBinder asBinder() {
         return null;
      }

      @Override
      public void clearCache() {
      }

      @Override
      public String getLocalFilePath(String url) {
         return null;
      }

      @Override
      public float getPreloadProgress(String url) {
         return 0.0F;
      }

      @Override
      public void init(PreloadConfig config) {
      }

      @Override
      public void preload(String url, IPreloadListenerWrapper listener) {
      }
   }
}
