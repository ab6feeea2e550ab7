/*
 * A full-size overlay that inflates a layout holding a retry label and a looping Lottie animation,
 * and shows one of three page states chosen through switchState. Loading and Failed hide every
 * child and reveal only the animation or the retry label. Completed reveals all children and then
 * hides both of those. The animation plays only in Loading and is cancelled in every other state
 * and on detach.
 */
package com.taptap.payment.checkout.page.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.taptap.payment.checkout.R

internal class LoadingWidget : FrameLayout {
    sealed class PageState {
        object Loading : PageState()
        object Failed : PageState()
        object Completed : PageState()
    }

    private val refresh: TextView
    private val loading: LottieAnimationView

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        val inflater = LayoutInflater.from(context)
        // Inflated with attachToRoot set to true, so the returned view is this widget and the
        // lookups search its children; the !! calls throw during construction if either id is
        // missing.
        val inflateView = inflater.inflate(R.layout.tc_loading_widget_layout, this, true)
        refresh = inflateView.findViewById<TextView>(R.id.retry)!!
        loading = inflateView.findViewById<LottieAnimationView>(R.id.loading)!!
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        loading.apply {
            repeatCount = LottieDrawable.INFINITE
        }
    }

    private fun showCompleted() {
        // Reveals every child first and then hides the two state views, so only the layout's other
        // content stays visible.
        children.forEach { view -> view.isVisible = true }
        loading.cancelAnimation()
        loading.isVisible = false
        refresh.isVisible = false
    }

    private fun showFailed() {
        children.forEach { view -> view.isVisible = false }
        loading.cancelAnimation()
        loading.isVisible = false
        refresh.isVisible = true
    }

    private fun showLoading() {
        children.forEach { view -> view.isVisible = false }
        loading.playAnimation()
        loading.isVisible = true
        refresh.isVisible = false
    }

    override fun onDetachedFromWindow() {
        // Stops the infinite loop before detaching so it does not keep running off-screen.
        loading.cancelAnimation()
        super.onDetachedFromWindow()
    }

    fun switchState(pageState: PageState) {
        when (pageState) {
            is PageState.Loading -> showLoading()
            is PageState.Failed -> showFailed()
            is PageState.Completed -> showCompleted()
        }
    }

    fun setRetryListener(listener: () -> Unit) {
        refresh.setOnClickListener { listener.invoke() }
    }
}
