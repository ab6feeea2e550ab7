package gsdk.impl.webview.DEFAULT

import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.ttgame.module.webview.ByteWebFragment
import com.bytedance.ttgame.module.webview.R

/**
 * The activity a web page is shown in: it holds one ByteWebFragment made from the intent's
 * extras (url, title, layout). A custom size page ("customsize_screen" 1) takes the window's
 * x, y, width and height from the extras.
 */
open class WebViewMainActivity : AppCompatActivity() {
    private var fragment: ByteWebFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each activity added here is removed in onDestroy, so the stack holds only live
        // activities.
        ActivityStackManager.getInstance().addActivity(this)
        val extras = intent.extras
        // With no extras the comparison is false and the window keeps its default size and place.
        if (extras?.getInt("customsize_screen", 0) == 1) {
            val attributes = window.attributes
            // With START and TOP gravity, x and y count from the top-left corner of the screen.
            attributes.gravity = Gravity.START or Gravity.TOP
            attributes.x = extras.getInt("x", 0)
            attributes.y = extras.getInt("y", 0)
            // When an extra is missing, -1 (MATCH_PARENT) fills that dimension.
            attributes.width = extras.getInt("width", -1)
            attributes.height = extras.getInt("height", -1)
            window.attributes = attributes
        }
        val container = FrameLayout(this)
        // A fixed id lets the fragment manager put the restored fragment back in this container,
        // and lets findFragmentById below find it.
        container.id = R.id.gsdk_webview_container
        setContentView(container)
        // Add the fragment only on first creation, because after recreation the fragment manager
        // has already restored it and adding again would stack a second one.
        fragment = if (savedInstanceState == null) {
            ByteWebFragment.newInstance(extras).also {
                // commitNow attaches the fragment before onCreate returns, so it is in place by
                // the first back press.
                supportFragmentManager.beginTransaction()
                    .add(R.id.gsdk_webview_container, it)
                    .commitNow()
            }
        } else {
            // This is null when nothing was restored, and back then falls through to the default
            // handling.
            supportFragmentManager.findFragmentById(R.id.gsdk_webview_container) as? ByteWebFragment
        }
    }

    /**
     * Goes back in the page first; the activity closes when the page has no history.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // A null fragment and a false result both end in the default back handling, which closes
        // the activity.
        if (fragment?.canGoBack() != true) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The activity is removed only after super.onDestroy has run.
        ActivityStackManager.getInstance().removeActivity(this)
    }
}
