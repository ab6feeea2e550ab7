/*
 * Checks the app's authorization code online and hands the result to the manager's handler. It
 * posts the package name and the manifest auth code to a remote check endpoint through OkHttp. The
 * "code" field of a successful reply is sent as message 2, which makes the manager bind the
 * service with that value. An HTTP error status, an I/O error or a body without a readable "code"
 * is reported to the manager's callback as a failed connection.
 */
package app.tms;

import android.os.Message;
import android.util.Log;

import vendor.transsion.TranssionTurbo.SelviLioListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class TmsGuidChecker implements Runnable {
    /**
     * The shared manager supplies the application, auth code, callback and handler used by run.
     */
    public final TmsManager manager;

    public TmsGuidChecker(TmsManager manager){
        this.manager = manager;
    }

    @Override
    public void run() {
        OkHttpClient client = new OkHttpClient();
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        // A null auth code from the manifest is written into the JSON as the text null, inside the
        // quotes.
        String json = "{\"packageName\":\"" + manager.application.getPackageName() + "\",\"guid\":\"" + manager.getAuthCode() + "\"}";
        RequestBody body = RequestBody.create(mediaType, json);
        final Request request = new Request.Builder()
                .url("https://developer.transsion.com/api/teop/checkGuid")//有协议的URL
                .post(body)
                .build();

        Call call = client.newCall(request);
        try {
            // execute blocks until the reply arrives, so run must stay off the main thread;
            // TmsManager starts it on a new Thread.
            Response response = call.execute();
            if(!response.isSuccessful()){
                Log.d("Tran_TMSManager", "[downloadFile] connect failed!!!!");
                TmsCallback callback = manager.callback;
                if (callback != null) {
                    ((SelviLioListener) callback).onConnectFailed();
                }
            }else{
                ResponseBody responseBody = response.body();
                String responseData = responseBody.string();
                Log.d("Tran_TMSManager", "run: " + responseData);
                // A body that is not JSON, or that has no "code" key, throws JSONException and
                // ends in the failure report below.
                JSONObject jsonObject = new JSONObject(responseData);
                // what = 2 selects the manager's bind case; obj carries the server's code, which
                // binding later turns into text with String.valueOf.
                Message message = new Message();
                message.what = 2;
                message.obj = jsonObject.get("code");
                manager.handler.sendMessage(message);
            }
            response.close();


        } catch (IOException | JSONException e) {
            // A network or parse error is printed and reported as a failed connection.
            e.printStackTrace();
            TmsCallback callback = manager.callback;
            if (callback != null) {
                ((SelviLioListener) callback).onConnectFailed();
            }
        }
    }
}
