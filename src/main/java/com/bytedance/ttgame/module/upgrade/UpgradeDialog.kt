/*
 * Keeps one dialog per string key in a companion map, so repeated getOrCreate calls with the same
 * key return the same instance until it is dismissed. The setters return the dialog for chaining.
 * setContentLayout has to run before setScrollableText or setOnViewClick, because those look up
 * views inside the inflated layout. show runs only while the weakly held activity is alive and not
 * finishing. dismiss removes the map entry and clears that reference, so calling show again on the
 * same object does nothing.
 */
package com.bytedance.ttgame.module.upgrade

import android.app.Activity
import android.content.DialogInterface
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.bytedance.ttgame.module.upgrade.impl.R
import com.bytedance.ttgame.sdk.module.ui.LifecycleDialog
import java.lang.ref.WeakReference

/**
 * 版本更新弹窗
 */
class UpgradeDialog private constructor(activity: Activity, themeResId: Int = R.style.gsdk_base_dialog_style) :
        LifecycleDialog(activity, themeResId) {
    private val activityRef: WeakReference<Activity>

    init {
        activityRef = WeakReference(activity)
    }

    companion object {

        /**
         * Shared by every dialog, and entries stay here until dismiss removes them.
         */
        private val instances = mutableMapOf<String, UpgradeDialog>()

        fun getOrCreate(context: Activity, key: String): UpgradeDialog {
            return if (!instances.containsKey(key) || instances[key] == null) {
                UpgradeDialog(context).apply {
                    instances[key] = this
                }
            } else {
                instances.getValue(key)
            }
        }
    }

    override fun getRootResId(): Int {
        return R.id.gsdk_base_dialog_background
    }

    fun setContentLayout(layoutResID: Int): UpgradeDialog {
        if (activityRef.get() != null) {
            // Inflates with no parent, so the root layout params of the resource are not applied
            // from a container.
            val view = LayoutInflater.from(activityRef.get()).inflate(layoutResID, null)
            setContentView(view)
        }
        return this
    }

    fun setScrollableText(textViewId: Int, content: String): UpgradeDialog {
        // Throws a NullPointerException if the id is not in the current content view, while
        // setOnViewClick skips a missing view silently.
        findViewById<TextView>(textViewId)!!.apply {
            setText(content)
            movementMethod = ScrollingMovementMethod.getInstance()
        }
        return this
    }

    fun setOnViewClick(viewId: Int, listener: (View, UpgradeDialog) -> Unit): UpgradeDialog {
        findViewById<View>(viewId)?.apply {
            setOnClickListener { view ->
                listener.invoke(view, this@UpgradeDialog)
            }
        }
        return this
    }

    fun setDismissable(dismissable: Boolean): UpgradeDialog {
        setCanceledOnTouchOutside(dismissable)
        setCancelable(dismissable)
        return this
    }

    /**
     * Registers the same object for show, dismiss and cancel, so one implementation sees all three
     * events.
     */
    fun setListener(listener: DialogListener): UpgradeDialog {
        setOnShowListener(listener)
        setOnDismissListener(listener)
        setOnCancelListener(listener)
        return this
    }

    override fun show() {
        // If the activity has been reclaimed, the safe call yields null, null == false is false,
        // and the dialog is not shown.
        if (activityRef.get()?.isFinishing == false && !isShowing) {
            super.show()
        }
    }

    override fun dismiss() {
        super.dismiss()
        if (instances.values.contains(this)) {
            // Removes the first entry whose value is this dialog, so the next getOrCreate with
            // that key builds a new dialog.
            instances.values.remove(this)
        }
        // With the reference cleared, both show and setContentLayout become no-ops for this
        // instance afterwards.
        activityRef.clear()
    }

    /**
     * The empty default bodies let implementers override only the callbacks they need.
     */
    interface DialogListener : DialogInterface.OnShowListener, DialogInterface.OnDismissListener, DialogInterface.OnCancelListener {
        override fun onShow(dialog: DialogInterface?) {
        }

        override fun onDismiss(dialog: DialogInterface?) {
        }

        override fun onCancel(dialog: DialogInterface) {
        }
    }
}
