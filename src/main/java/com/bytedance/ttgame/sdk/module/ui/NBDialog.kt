/*
 * A game-SDK dialog that inflates a layout taken from an NBDialogElement, shows it transparent and
 * full screen, registers it with SkinManager and routes back presses, focus changes, clicks and
 * dismissal to optional callbacks. It is built through the nested Builder, usually reached via the
 * NBDialog(...) and nbDialog(...) helpers. The dialog registers itself with addDialog when shown
 * and removeDialog when dismissed. On Android 13 and later it also registers a back-invoked
 * callback while attached and unregisters it in dismiss. Show, hide and dismiss catch and log
 * exceptions instead of throwing them.
 */
package com.bytedance.ttgame.sdk.module.ui

import android.app.Activity
import android.app.Dialog
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

import androidx.core.os.BuildCompat

import com.bytedance.ttgame.gsdk_base_common_ui.R
import com.bytedance.ttgame.sdk.module.skin.SkinManager

import timber.log.Timber

/**
 * element.context must be non-null and must be an Activity, or construction throws; element.style
 * becomes the dialog's theme.
 */
class NBDialog(
    var element: NBDialogElement,
    var nbView: ((View) -> Unit)? = null,
    var nbScreenOrientation: String? = null
) : Dialog(element.context!!, element.style), View.OnClickListener {

    var onDialogShow: ((isShow: Boolean) -> Unit)? = null
    var onClick: ((View) -> Unit)? = null
    var onDismiss: (() -> Unit)? = null
    var onBackPressed: (() -> Boolean)? = null

    /**
     * The empty Bundle is replaced in init by element.bundle, which may be null, so read it
     * through getArguments.
     */
    var bundle: Bundle? = Bundle()
    /**
     * Non-null only after onAttachedToWindow on Android 13 and later; dismiss uses it to
     * unregister.
     */
    var onBackInvokedCallback: OnBackInvokedCallback? = null
    var activity: Activity? = null
    var tag: String? = null

    init {
        bundle = element.bundle
        // A context that is not an Activity throws ClassCastException here.
        activity = element.context!! as Activity
        tag = element.tag
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = LayoutInflater.from(context)
        // Inflating with a null parent ignores the root's XML layout params, so the window size
        // comes from the theme or from forceWidthHeight.
        val contentView = inflater.inflate(element.layout, null)
        // Runs before setContentView, so callers can bind views and listeners on the fresh
        // hierarchy.
        nbView?.invoke(contentView)
        setContentView(contentView)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setWindowAnimations(R.style.gsdk_account_nbdialog_style)
        SkinManager.registerDialogView(
            activity,
            window?.decorView,
            R.id.login_panel_background
        )
        Timber.tag("NBDialog").d("NBDialog(${this.hashCode()}):onCreate")
        // The caller's onDismiss runs before removeDialog, so it can still act while the dialog is
        // registered.
        setOnDismissListener {
            onDismiss?.invoke()
            Timber.tag("NBDialog").d("NBDialog(${this.hashCode()}):onDismiss")
            removeDialog(this)
        }
        setOnShowListener {
            addDialog(this)
        }
        // Only the first ACTION_DOWN of BACK reaches onBackPressed; true consumes it, while false
        // or no handler lets the default back handling run.
        setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0 && event.action == KeyEvent.ACTION_DOWN) {
                onBackPressed?.invoke() ?: false
            } else {
                false
            }
        }
        setCanceledOnTouchOutside(false)
        // Called after setContentView so the window attributes it sets apply to the inflated
        // content.
        forceWidthHeight()
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
    }

    override fun dismiss() {
        try {
            super.dismiss()
            // Runs after super.dismiss, and only when onAttachedToWindow registered a callback
            // (Android 13 and later).
            if (onBackInvokedCallback != null) {
                Timber.tag("NBDialog").d("onBackInvokedDispatcher:unregisterOnBackInvokedCallback")
                onBackInvokedDispatcher.unregisterOnBackInvokedCallback(onBackInvokedCallback!!)
            }
        } catch (t: Exception) {
            Timber.tag("NBDialog").e("NBDialog(${this.hashCode()}):${t.localizedMessage}")
        }
    }

    override fun hide() {
        try {
            super.hide()
        } catch (t: Exception) {
            Timber.tag("NBDialog").e("NBDialog(${this.hashCode()}):${t.localizedMessage}")
        }
    }

    /**
     * Any exception from showing is logged, so a failed show never reaches the caller.
     */
    override fun show() {
        try {
            // Keep the window unfocusable while showing so full screen can be applied first
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
            super.show()
            setFullScreen(window)
            // Full screen is reapplied each time system UI visibility changes, so bars revealed
            // later are hidden again.
            window?.decorView?.setOnSystemUiVisibilityChangeListener {
                setFullScreen(window)
            }
            window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        } catch (t: Exception) {
            Timber.tag("NBDialog").e("NBDialog(${this.hashCode()}):${t.localizedMessage}")
        }
    }

    /**
     * dismiss swallows its own exceptions, so SkinManager unregistration still runs after a failed
     * dismiss.
     */
    fun dississNBDialog() {
        try {
            this.dismiss()
            SkinManager.unregisterDialogView(window?.decorView)
        } catch (t: Exception) {
            Timber.tag("NBDialog dississNBDialog").e(t)
        }
    }

    /**
     * Returns a new empty Bundle when the element supplied none, so callers never get null.
     */
    fun getArguments() = bundle ?: Bundle()

    /**
     * Focus gain or loss is reported to onDialogShow as the shown or hidden state.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        onDialogShow?.invoke(hasFocus)
        Timber.tag("NBDialog").e("NBDialog(${this.hashCode()}):onWindowFocusChanged")
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        try {
            Timber.tag("NBDialog").d("isAtLeastT:${BuildCompat.isAtLeastT()}")
            // The back-invoked callback is registered on Android 13 and later only; older versions
            // rely on the key listener.
            if (BuildCompat.isAtLeastT()) {
                onBackInvokedCallback = object : OnBackInvokedCallback {
                    override fun onBackInvoked() {
                        Timber.tag("NBDialog").d("onBackInvokedDispatcher:onBackInvoked")
                        // The result of onBackPressed is ignored here and dismiss always follows,
                        // unlike the key path, where true keeps the dialog open.
                        onBackPressed?.invoke()
                        dismiss()
                    }
                }
                onBackInvokedDispatcher.registerOnBackInvokedCallback(
                    OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                    onBackInvokedCallback!!
                )
            }
        } catch (e: Exception) {
            Timber.tag("NBDialog").e(e)
        }
    }

    override fun onClick(v: View) {
        onClick?.invoke(v)
    }

    /**
     * Resizes only when the element asks for it and the screen is landscape; in portrait the
     * window keeps its theme size.
     */
    private fun forceWidthHeight() {
        if (!element.forceWidthHeight) {
            return
        }
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val params: WindowManager.LayoutParams? = window?.attributes
            params?.height =
                context.resources.getDimensionPixelSize(R.dimen.gsdk_base_layout_landscape_height)
            params?.width =
                context.resources.getDimensionPixelSize(R.dimen.gsdk_base_layout_landscape_width)
            window?.attributes = params
        }
    }

    /**
     * Collects the dialog's settings and hands them to NBDialog in build; every field except
     * element may stay null.
     */
    class Builder {

        var element: NBDialogElement? = null
        var view: ((View) -> Unit)? = null
        var screenOrientationBuilder: String? = null
        var onDialogShowBuilder: ((isShow: Boolean) -> Unit)? = null
        var onClickBuilder: ((View) -> Unit)? = null
        var onDismissBuilder: (() -> Unit)? = null
        var onBackPressedBuilder: (() -> Boolean)? = null
        /**
         * A missing element throws IllegalStateException before the constructor can dereference
         * its context.
         */
        fun build() = NBDialog(
            checkNotNull(element) { "NBDialog element was null." },
            view,
            screenOrientationBuilder
        ).apply {
            this.onDialogShow = onDialogShowBuilder
            this.onClick = onClickBuilder
            this.onDismiss = onDismissBuilder
            this.onBackPressed = onBackPressedBuilder
        }.apply {
            // Receives the same orientation string that was passed to the constructor, after the
            // callbacks are set.
            setScreenOrien(screenOrientationBuilder)
        }
    }
}
