/*
 * Keeps process-wide lists of registered activities, dialog root views and popup root views, and
 * restyles them by asking SkinAttrSupport for the skin views under a resource id and calling apply
 * on each. Registering records the target and, when the id resolves to a view, posts the first
 * apply to that view's message queue so it runs after layout. The change calls later walk the
 * matching list and reapply. The register and change entry points, apart from removeAnySkin,
 * return early while SkinConfig.color is empty. init must run before getResourceManager or either
 * inflaterView, since they read the stored context with !!.
 */
package com.bytedance.ttgame.sdk.module.skin

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.ttgame.sdk.module.skin.attr.SkinAttrSupport
import com.bytedance.ttgame.sdk.module.skin.attr.SkinView
import com.bytedance.ttgame.sdk.module.skin.constants.SkinConfig
import java.util.ArrayList
import java.util.LinkedList

object SkinManager {

    /**
     * Holds the application context rather than the caller's, so the singleton does not keep an
     * activity alive. It stays null until init receives a non-null context.
     */
    private var mContext: Context? = null

    /**
     * Entries stay until unregister or unregisterAll. Registering the same activity twice adds it
     * twice, so each change applies to it twice and one remove drops only one entry.
     */
    private val mActivities: MutableList<Activity> = LinkedList()
    private val mDialogViews: MutableList<View> = LinkedList()
    private val mPopupViews: MutableList<View> = LinkedList()

    fun init(context: Context?) {
        context?.let {
            mContext = context.applicationContext
        }
    }

    fun getResourceManager(): ResourceManager {
        return ResourceManager(
            mContext!!.resources,
            mContext!!.packageName,
            SkinConfig.color
        )
    }

    fun inflaterView(
        inflater: LayoutInflater, container: ViewGroup?,
        name: String?, activity: Activity?
    ): View? {
        if (activity == null || activity.isFinishing) {
            return null
        }
        // Tries the skinned layout first and inflates the original layout only when the first
        // inflate yields null.
        return inflater.inflate(getResourceManager().getLayout(name), container, false)
            ?: inflater.inflate(
                getResourceManager().getOriginLayout(name),
                container,
                false
            )
    }

    fun inflaterView(name: String?, activity: Activity?): View? {
        var view: View?
        if (activity == null || activity.isFinishing) {
            return null
        }
        val context = activity
        // Inflates with a null parent, so the root's XML layout params are not applied. It uses
        // the same skinned-then-original order as the other overload.
        view = LayoutInflater.from(context).inflate(getResourceManager().getLayout(name), null)
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                getResourceManager().getOriginLayout(name),
                null
            )
        }
        return view
    }

    fun changeSkin(activity: Activity?, resId: Int) {
        if (SkinConfig.color.isEmpty()) {
            return
        }
        if (activity == null || activity.isFinishing) {
            return
        }
        // The activity argument only gates the call; the change is applied to every registered
        // activity, not just this one.
        notifyChangedListeners(resId)
    }

    fun changeSkinDialog(resId: Int) {
        if (SkinConfig.color.isEmpty()) {
            return
        }
        notifyChangedListenersForDialog(resId)
    }

    fun changeSkinPopupWindow(resId: Int) {
        if (SkinConfig.color.isEmpty()) {
            return
        }
        notifyChangedListenersForPopupWindow(resId)
    }

    /**
     * Unlike changeSkin, this skips the empty-color check, so it reapplies to registered
     * activities even when no skin color is configured.
     */
    fun removeAnySkin(resId: Int) {
        notifyChangedListeners(resId)
    }

    fun apply(activity: Activity?, resId: Int) {
        val skinViews = SkinAttrSupport.getSkinViews(activity, resId)
        for (skinView in skinViews) {
            skinView.apply()
        }
    }

    fun applyDialogView(view: View?, resId: Int) {
        val skinViews = SkinAttrSupport.getSkinViewsFromDialog(view, resId)
        for (skinView in skinViews) {
            skinView.apply()
        }
    }

    fun applyPopupView(view: View?, resId: Int) {
        val skinViews = SkinAttrSupport.getSkinViewsFromPopupWindow(view, resId)
        for (skinView in skinViews) {
            skinView.apply()
        }
    }

    fun register(activity: Activity?, resId: Int) {
        if (SkinConfig.color.isEmpty()) {
            return
        }
        if (activity == null || activity.isFinishing) {
            return
        }
        Log.w("{gsdk_skin}", "register activity")
        mActivities.add(activity)
        // Only the first apply depends on finding this view. The activity is already registered,
        // so later changes still reach it when findViewById returns null.
        val view = activity.findViewById<View>(resId)
        if (view != null) {
            view.post {
                apply(activity, resId)
            }
        }
    }

    fun registerDialogView(context: Context?, view: View?, resId: Int) {
        if (SkinConfig.color.isEmpty()) {
            return
        }
        if (view == null) {
            return
        }
        // Dialog views are accepted only when the context is an Activity that is not finishing; a
        // dialog built on another kind of context is ignored.
        if (!(context is Activity) || context.isFinishing) {
            return
        }
        Log.w("{gsdk_skin}", "register dialog view")
        mDialogViews.add(view)
        val childView = view.findViewById<View>(resId)
        if (childView != null) {
            childView.post {
                applyDialogView(view, resId)
            }
        }
    }

    /**
     * There is no context or finishing check here, so popup views are registered whenever a color
     * is set.
     */
    fun registerPopupView(view: View, resId: Int) {
        if (SkinConfig.color.isEmpty()) {
            return
        }
        Log.w("{gsdk_skin}", "register popup view")
        mPopupViews.add(view)
        val childView = view.findViewById<View>(resId)
        if (childView != null) {
            childView.post {
                applyPopupView(view, resId)
            }
        }
    }

    fun unregisterAll() {
        mActivities.clear()
        mDialogViews.clear()
        mPopupViews.clear()
    }

    fun unregister(activity: Activity?) {
        mActivities.remove(activity)
    }

    fun unregisterDialogView(view: View?) {
        mDialogViews.remove(view)
    }

    fun unregisterPopupView(view: View?) {
        mPopupViews.remove(view)
    }

    fun notifyChangedListeners(resId: Int) {
        // Iterates the live LinkedList, so registering or unregistering from inside an apply would
        // make the iterator throw ConcurrentModificationException.
        for (activity in mActivities) {
            apply(activity, resId)
        }
    }

    fun notifyChangedListenersForDialog(resId: Int) {
        for (view in mDialogViews) {
            applyDialogView(view, resId)
        }
    }

    fun notifyChangedListenersForPopupWindow(resId: Int) {
        for (view in mPopupViews) {
            applyPopupView(view, resId)
        }
    }

    fun injectSkin(view: View?) {
        // Collects skin views from the given view's subtree directly, with no resource id and no
        // registration. It styles the view once, and later change calls do not revisit it.
        val skinViews: MutableList<SkinView> = ArrayList()
        SkinAttrSupport.addSkinViews(view, skinViews)
        for (skinView in skinViews) {
            skinView.apply()
        }
    }
}
