/*
 * Connects to MainProAidlService and hands out per-channel binders from it. The singleton binds on
 * the first getInstance call and blocks the calling thread until onServiceConnected counts down
 * the latch. A death recipient on the remote pool rebinds after the service process dies. The
 * nested BinderFactory is the service-side pool and creates a new MainProAidlInterface,
 * MainProExitAidlInterface or CloseAidlInterface for each query code.
 */
package gsdk.impl.webview.DEFAULT;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.bytedance.ttgame.module.webview.aidl.service.mainproaidl.MainProAidlService;

import java.util.concurrent.CountDownLatch;

import timber.log.Timber;

public class RemoteWebViewBinderPool {

	private static final String TAG = "RemoteWebViewBinderPool";
	private static volatile RemoteWebViewBinderPool instance;
	private IWebViewBinderPool remoteBinder;
	private CountDownLatch connectLatch;
	private Context appContext;

	/**
	 * Codes for queryBinder, where each code selects one binder type in BinderFactory.
	 */
	public static final int BINDER_COMMAND = 1;
	public static final int BINDER_EXIT = 2;
	public static final int BINDER_CLOSE = 3;

	public static class BinderFactory extends IWebViewBinderPool.Stub {
		private Context context;

		public BinderFactory(Context context) {
			this.context = context;
		}

		@Override
		public IBinder queryBinder(int binderCode) {
			IBinder binder = null;
			switch (binderCode) {
				case BINDER_COMMAND:
					binder = new MainProAidlInterface(context);
					break;
				case BINDER_EXIT:
					binder = new MainProExitAidlInterface(context);
					break;
				case BINDER_CLOSE:
					binder = new CloseAidlInterface(context);
					break;
				// Unknown codes yield null.
				default:
					break;
			}

			return binder;
		}
	}

	private RemoteWebViewBinderPool(Context context) {
		// The application context is kept so the singleton does not hold on to an Activity.
		appContext = context.getApplicationContext();
		bindRemoteService();
	}

	public static RemoteWebViewBinderPool getInstance(Context context) {
		// Double-checked locking on the volatile instance means the context from the first call is
		// the one used.
		if (instance == null) {
			synchronized (RemoteWebViewBinderPool.class) {
				if (instance == null) {
					instance = new RemoteWebViewBinderPool(context);
				}
			}
		}
		return instance;
	}

	public IBinder getBinder(int binderCode) {
		IBinder binder = null;
		try {
			// Returns null before the connection, after the remote binder died, or on a
			// RemoteException.
			if (remoteBinder != null) {
				binder = remoteBinder.queryBinder(binderCode);
			} else {
				Timber.tag(TAG).d("WebBinderPool is null");
			}
		} catch (RemoteException e) {
			Timber.tag(TAG).d(e.toString());
		}
		return binder;
	}


	// 绑定主进程服务，并阻塞直到连接成功
	private synchronized void bindRemoteService() {
		// Each bind creates a new latch, so a rebind after death waits on a fresh count of one.
		connectLatch = new CountDownLatch(1);
		Intent intent = new Intent(appContext, MainProAidlService.class);
		appContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		try {
			// If the thread is interrupted, the wait ends early and remoteBinder may still be
			// null.
			connectLatch.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}

	private IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
		@Override
		public void binderDied() {
			remoteBinder.asBinder().unlinkToDeath(deathRecipient, 0);
			remoteBinder = null;
			bindRemoteService();
		}
	};


	private ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			remoteBinder = IWebViewBinderPool.Stub.asInterface(service);
			Timber.tag(TAG).d("onServiceConnected");

			try {
				remoteBinder.asBinder().linkToDeath(deathRecipient, 0);
			} catch (Exception e) {
				Timber.tag(TAG).d(e.toString());
			}

			connectLatch.countDown();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			Log.d(TAG, "onServiceDisconnected: " + name.toString());
		}
	};
}
