package com.bytedance.ttgame.sdk.module.skin

import android.content.res.Resources

/**
 * Finds the skinned variant of a resource, named "<name>_<color>", falling back to the resource
 * itself when the skin has none.
 */
class ResourceManager(
    private val resources: Resources,
    private val packageName: String,
    private val color: String
) {

    fun getLayout(name: String?): Int {
        return getSkinned(name, "layout")
    }

    fun getOriginLayout(name: String?): Int {
        return getOrigin(name, "layout")
    }

    /**
     * The id of the skinned resource of the type, else of the resource itself, else 0.
     */
    fun getSkinned(name: String?, type: String): Int {
        // A null or empty name returns 0 without any lookup.
        if (name.isNullOrEmpty()) {
            return 0
        }
        // With an empty color the skinned lookup is skipped, and the original resource is used.
        if (color.isNotEmpty()) {
            // For example, name "btn_bg" with color "red" looks up "btn_bg_red" of the given type
            // in packageName.
            val id = resources.getIdentifier("${name}_$color", type, packageName)
            if (id != 0) {
                return id
            }
        }
        return getOrigin(name, type)
    }

    private fun getOrigin(name: String?, type: String): Int {
        if (name.isNullOrEmpty()) {
            return 0
        }
        // Returns 0 when the package has no resource of that name and type.
        return resources.getIdentifier(name, type, packageName)
    }
}
