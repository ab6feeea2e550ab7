package gsdk.impl.webview.DEFAULT;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.fragment.app.FragmentActivity;

/**
 * Lets the page pick an image or a video: the pickers are registered on the activity when the page
 * is set up, and the chosen file (or none) goes back to the page.
 */
public class FileChooserPresenter {
    private final H5FileChooser chooser = new H5FileChooser();
    private ValueCallback<Uri[]> pendingCallback;

    public FileChooserPresenter(FragmentActivity activity) {
        if (activity != null) {
            // Pickers must be registered while the activity is set up, not at pick time. With no
            // activity nothing is registered.
            chooser.registerImagePickers(activity, this::deliver);
            chooser.registerVideoPickers(activity, this::deliver);
        }
    }

    /**
     * Opens the video picker when the page accepts only videos, else the image picker.
     */
    public boolean showFileChooser(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        // A callback still pending from an earlier chooser is answered with no file first, so it
        // isn't dropped unanswered when replaced.
        deliver(null);
        pendingCallback = callback;
        boolean video = false;
        if (params != null && params.getAcceptTypes() != null) {
            // The video picker opens only if every non-empty type starts with "video". [video/mp4,
            // image/png] or an empty list opens the image picker.
            for (String type : params.getAcceptTypes()) {
                if (type != null && type.startsWith("video")) {
                    video = true;
                } else if (type != null && !type.isEmpty()) {
                    video = false;
                    break;
                }
            }
        }
        if (video) {
            chooser.launchVideoPicker();
        } else {
            chooser.launchImagePicker();
        }
        // true tells the WebView the chooser is handled and its callback will be answered.
        return true;
    }

    /**
     * A cancelled pick still answers the page, with no file.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful pick is delivered by the registered picker, not here.
        if (resultCode != Activity.RESULT_OK) {
            deliver(null);
        }
    }

    private void deliver(Uri uri) {
        ValueCallback<Uri[]> callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            callback.onReceiveValue(uri == null ? null : new Uri[]{uri});
        }
    }
}
