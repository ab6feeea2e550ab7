package com.bytedance.ttgame.sdk.module.skin.attr

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/**
 * Finds the skinnable views of a view tree: views whose tag reads
 * "skin:<resource name>:<background|textColor|src>", several joined by "|".
 */
object SkinAttrSupport {

    const val ATTR_BACKGROUND = "background"
    const val ATTR_TEXT_COLOR = "textColor"
    const val ATTR_SRC = "src"
    private const val PREFIX = "skin:"

    /**
     * A null activity, or an id that is not found, gives an empty list.
     */
    fun getSkinViews(activity: Activity?, resId: Int): List<SkinView> {
        return collect(activity?.findViewById(resId))
    }

    fun getSkinViewsFromDialog(view: View?, resId: Int): List<SkinView> {
        return collect(view?.findViewById(resId))
    }

    fun getSkinViewsFromPopupWindow(view: View?, resId: Int): List<SkinView> {
        return collect(view?.findViewById(resId))
    }

    private fun collect(root: View?): List<SkinView> {
        val skinViews: MutableList<SkinView> = ArrayList()
        addSkinViews(root, skinViews)
        return skinViews
    }

    fun addSkinViews(view: View?, skinViews: MutableList<SkinView>) {
        if (view == null) {
            return
        }
        val tag = view.tag
        // Only String tags starting with "skin:" count; views with other tags are skipped.
        if (tag is String && tag.startsWith(PREFIX)) {
            // For example, "skin:btn_bg:background|skin:title:textColor" gives two attributes.
            // Each part needs its own "skin:" prefix and exactly three colon-separated pieces;
            // malformed parts are dropped. The attribute name is not checked here.
            val attrs = tag.split("|").mapNotNull { part ->
                val pieces = part.split(":")
                if (pieces.size == 3 && pieces[0] + ":" == PREFIX) SkinView.SkinAttr(pieces[1], pieces[2]) else null
            }
            // A view whose parts are all malformed is not listed.
            if (attrs.isNotEmpty()) {
                skinViews.add(SkinView(view, attrs))
            }
        }
        // Depth-first, parent before children. A tagged group and its tagged children are all
        // listed.
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                addSkinViews(view.getChildAt(i), skinViews)
            }
        }
    }
}
