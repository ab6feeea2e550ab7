/*
 * Receives the keyboard shown and hidden events raised by KeyboardLayoutListener.
 */
package gsdk.impl.webview.DEFAULT

interface KeyboardVisibilityListener {

    fun onKeyboardShown()

    fun onKeyboardHidden()
}
