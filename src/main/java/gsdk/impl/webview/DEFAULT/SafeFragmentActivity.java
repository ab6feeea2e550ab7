package gsdk.impl.webview.DEFAULT;

import androidx.fragment.app.FragmentActivity;

/**
 * Catches any Throwable thrown by the default back handling, prints it, and finishes the activity
 * instead of crashing.
 */
public class SafeFragmentActivity extends FragmentActivity {
    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
        }catch(Throwable e){
            e.printStackTrace();
            finish();
        }
    }
}
