/*
 * Detects the soft keyboard showing or hiding by comparing the window's visible height across
 * global layout passes. Each pass compares it with the height stored from the previous pass. A
 * drop of at least 200 px reports shown, and a rise of that size reports hidden. While no keyboard
 * is recorded, a height equal to the screen's height or width is skipped as full screen. Setting
 * baseHeight to 0 from outside restarts the comparison.
 */
package gsdk.impl.webview.DEFAULT

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import kotlin.math.abs

class KeyboardLayoutListener(view: View?, listener: KeyboardVisibilityListener?) : ViewTreeObserver.OnGlobalLayoutListener {

    private var view: View? = view
    private var listener: KeyboardVisibilityListener? = listener
    private var keyboardShown = false//记录是否弹出了键盘
    private val threshold = 200//可视高度变化达到该值时才视为键盘弹出或收起
    private var screenRect: Rect = Rect()
    var baseHeight = 0

    override fun onGlobalLayout() {
        val rect = Rect()
        //获取当前窗口的可视区域
        view?.getWindowVisibleDisplayFrame(rect)
        // The screen size is captured once from the first nonzero frame; left and top stay 0, so
        // its height and width equal bottom and right.
        if (screenRect.height() == 0 || screenRect.width() == 0) {
            screenRect.right = rect.right
            screenRect.bottom = rect.bottom
        }
        //当前窗口可视区域的高度
        val visibleHeight = rect.height()

        /**
         * 如果第一次调用layout 那么相当于还没有弹出软键盘
        */
        if(baseHeight == 0) baseHeight = visibleHeight
        if(!keyboardShown){ // 当前view上没有软键盘
            // This early return also skips updating baseHeight.
            if(visibleHeight == screenRect.height() ||  //竖屏状态 会有这种情况
                visibleHeight == screenRect.width() //横屏状态 会有这种情况
            ){
                // 可视高度与屏幕尺寸一致，视为没有软键盘，不处理
                return
            }
        }

        //判断键盘是弹出还是隐藏，小于指定值，不处理。
        if(abs(baseHeight - visibleHeight) >= threshold){
            // Example: baseHeight 1920 and visible 1100 differ by 820 ≥ 200, so shown is reported;
            // the next pass then compares against 1100.
            if(baseHeight > visibleHeight){
                keyboardShown =  true
                listener?.onKeyboardShown()
            }else{
                keyboardShown = false
                listener?.onKeyboardHidden()
            }
        }
        // 记录本次可视高度，供下次布局变化时比较
        baseHeight = visibleHeight
    }

    /**
     * Afterwards, layout passes read no frame and reach no listener.
     */
    fun release(){
        view = null
        listener = null
    }
}
