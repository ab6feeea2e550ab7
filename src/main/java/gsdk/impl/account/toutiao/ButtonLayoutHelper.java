package gsdk.impl.account.toutiao;

import android.text.Layout;
import android.widget.TextView;

/**
 * Decides whether a dialog's buttons fit side by side: they do while the button's label takes one
 * line.
 */
public class ButtonLayoutHelper {

    public interface LayoutCallback {
        void onLayout(boolean isHorizontal);
    }

    /**
     * The answer comes once the button is laid out; a button that was never laid out counts as
     * fitting.
     */
    public static void checkHorizontal(TextView button, LayoutCallback callback) {
        // A null button is answered at once, on the caller's thread.
        if (button == null) {
            callback.onLayout(true);
            return;
        }
        // Posted, so the answer always comes later on the main thread, never inside this call.
        button.post(() -> {
            Layout layout = button.getLayout();
            callback.onLayout(layout == null || layout.getLineCount() <= 1);
        });
    }
}
