/*
 * Base fragment that registers its host activity with SkinManager, passing the subclass's
 * rootResId, when the view is created, and unregisters it when the view is destroyed.
 */
package com.bytedance.ttgame.sdk.module.ui

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.bytedance.ttgame.sdk.module.skin.SkinManager

abstract class BaseFragment : Fragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        SkinManager.register(activity, rootResId)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        SkinManager.unregister(activity)
    }

    abstract val rootResId: Int
}
