package gsdk.impl.rn.DEFAULT;

import android.app.Activity;
import android.os.Environment;
import android.util.Base64;

import com.bytedance.ttgame.module.rn.api.ISaveImageListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the pages module's album saver: an http(s) url is downloaded, other text is read as
 * base64 (a "data:...;base64," prefix is dropped); the image goes to the app's pictures folder.
 */
public class RnAlbumSaver {
    public static void saveImage(Activity activity, String image, ISaveImageListener listener) {
        new Thread(() -> {
            try {
                byte[] bytes;
                if (image.startsWith("http")) {
                    try (Response response = new OkHttpClient().newCall(new Request.Builder().url(image).build()).execute()) {
                        if (!response.isSuccessful() || response.body() == null) {
                            listener.onFail(response.code(), "download failed");
                            return;
                        }
                        bytes = response.body().bytes();
                    }
                } else {
                    String data = image.contains(",") ? image.substring(image.indexOf(',') + 1) : image;
                    bytes = Base64.decode(data, Base64.DEFAULT);
                }
                File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                if (dir == null) {
                    dir = activity.getFilesDir();
                }
                dir.mkdirs();
                File file = new File(dir, "rn_" + System.currentTimeMillis() + ".png");
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(bytes);
                }
                listener.onSuccess(0, file);
            } catch (Exception e) {
                listener.onFail(-1, String.valueOf(e.getMessage()));
            }
        }).start();
    }
}
