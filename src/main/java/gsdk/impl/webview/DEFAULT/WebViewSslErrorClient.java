/*
 * Responds to WebView SSL certificate errors. It first logs a failed-load event, then reads the
 * cached "gsdk_middleware" settings to choose what happens next: either a toast with an automatic
 * proceed or cancel, or a dialog where the user decides.
 */
package gsdk.impl.webview.DEFAULT;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.bytedance.ttgame.framework.module.util.CustomToast;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.just.agentweb.WebViewClient;

import org.json.JSONObject;

/**
 * 处理 WebView 的 SSL 证书错误
 */
public class WebViewSslErrorClient extends WebViewClient {

	@Override
	public void onReceivedSslError(WebView webView, final SslErrorHandler handler, SslError error) {
		try{
			// Any exception thrown while building or sending the log is caught, so logging never
			// blocks the decision below.
			JSONObject logJson = new JSONObject();
			logJson.put("result",0);
			logJson.put("error_code",2);
			logJson.put("error_msg","SslError "+ error.toString());
			WebViewTracker.INSTANCE.sendLog("webview_loading_result", logJson);
		}catch (Exception exception){
			exception.printStackTrace();
		}
		JSONObject middleware = ModuleManager.INSTANCE.getService(ICacheService.class).optJsonObject("gsdk_middleware");
		// A missing settings object becomes an empty one, so the defaults apply: toast on, proceed
		// off.
		if (middleware == null) {
			middleware = new JSONObject();
		}
		// When the toast is on (the default), no dialog is shown. For example, an empty config
		// shows the toast and cancels the load.
		if (middleware.optBoolean("webview_ssl_error_show_toast",true)){
			CustomToast.showToast(webView.getContext().getApplicationContext(), "notification error ssl cert invalid");
			if (middleware.optBoolean("webview_ssl_error_proceed",false)) {
				handler.proceed();
			}else {
				handler.cancel();
			}
			// Returning here keeps the dialog from also appearing.
			return;
		}
		// This branch is reached only when the toast is switched off, and the load waits until a
		// button resolves the handler.
		new AlertDialog.Builder(webView.getContext())
				.setMessage("notification error ssl cert invalid")
				.setPositiveButton("continue", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						handler.proceed();
					}
				})
				.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						handler.cancel();
					}
				})
				.create().show();

	}


}
