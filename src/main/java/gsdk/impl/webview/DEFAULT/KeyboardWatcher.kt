/*
 * Registers a KeyboardLayoutListener on a view's tree observer and remembers an integer state key.
 * When onKeyChanged receives a different key, it zeroes the listener's baseHeight so that a fresh
 * reference height is taken.
 */
package gsdk.impl.webview.DEFAULT

import android.view.View
import android.view.ViewTreeObserver

class KeyboardWatcher {

    var viewTreeObserver: ViewTreeObserver? = null
    var layoutListener: KeyboardLayoutListener? = null
    var stateKey: Int? = 0

    fun attach(view: View?, keyState: Int?, visibilityListener: KeyboardVisibilityListener) {
        viewTreeObserver = view?.viewTreeObserver
        stateKey = keyState
        layoutListener = KeyboardLayoutListener(view, visibilityListener)
        viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
    }

    fun onKeyChanged(keyState: Int?) {
        if (keyState != stateKey) {
            // With zero, the next pass adopts the current height and reports no change.
            layoutListener?.baseHeight = 0
            stateKey = keyState
        }
    }

    fun detach() {
        layoutListener?.release()
        layoutListener = null
        viewTreeObserver = null
    }
}
