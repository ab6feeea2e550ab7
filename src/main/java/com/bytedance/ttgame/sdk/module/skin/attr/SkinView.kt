package com.bytedance.ttgame.sdk.module.skin.attr

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.ttgame.sdk.module.skin.SkinManager

/**
 * A view with its skin attributes: each names a resource and the view property it sets.
 */
class SkinView(val view: View, val attrs: List<SkinAttr>) {

    class SkinAttr(val resName: String, val attrName: String)

    fun apply() {
        val resourceManager = SkinManager.getResourceManager()
        for (attr in attrs) {
            // An unknown attribute name matches no branch and has no effect.
            when (attr.attrName) {
                SkinAttrSupport.ATTR_BACKGROUND -> {
                    // Drawable comes first, then color, so an original drawable wins over a
                    // skinned color of the same name.
                    val id = resourceManager.getSkinned(attr.resName, "drawable")
                        .takeIf { it != 0 } ?: resourceManager.getSkinned(attr.resName, "color")
                    // An id of 0 means nothing was found, and the view keeps its current value.
                    if (id != 0) {
                        view.setBackgroundResource(id)
                    }
                }
                SkinAttrSupport.ATTR_TEXT_COLOR -> {
                    val id = resourceManager.getSkinned(attr.resName, "color")
                    // textColor is applied only to a TextView. The getColor overload that takes a
                    // theme needs API 23.
                    if (id != 0 && view is TextView) {
                        view.setTextColor(view.resources.getColor(id, view.context.theme))
                    }
                }
                SkinAttrSupport.ATTR_SRC -> {
                    val id = resourceManager.getSkinned(attr.resName, "drawable")
                    // src is applied only to an ImageView.
                    if (id != 0 && view is ImageView) {
                        view.setImageResource(id)
                    }
                }
            }
        }
    }
}
