/*
 * Gson model of a picture-pick reply that lists the picked picture names and reads fields out of
 * the template's JSON extra string when asked.
 */
package com.bytedance.game.showmaker.impl.process.model

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

internal data class PicturePickResponseData(
    @SerializedName("choose_pics")
    var pickedList: List<PicturePicked> = mutableListOf(),
    @SerializedName("alias_id")
    var aliasId: String = "",
    @SerializedName("match_info")
    var matchInfo: String = "",
    @SerializedName("match_success")
    var matchSuccess: Boolean = false,
    @SerializedName("template")
    var template: TemplateInfo? = null
) {
    /**
     * Cache for parseTemplateId. It is declared in the body, so equals, hashCode, copy and
     * toString leave it out.
     */
    private var templateId: String = ""

    fun toPictureNameList(): List<String> {
        val list = mutableListOf<String>()
        for (item in pickedList) {
            list.add(item.picName)
        }
        return list
    }

    fun parseTemplateId(): String {
        // An empty result is never cached, so the parse runs again on the next call. That result
        // comes from a missing key, or from a null, empty or non-JSON extra that makes JSONObject
        // throw.
        if (templateId.isEmpty()) {
            runCatching {
                val extra = template?.templateExtra ?: ""
                templateId = JSONObject(extra).optString("template_id")
            }
        }
        return templateId
    }

    fun parseShortTemplateExtra(): String {
        return runCatching {
            // If there is no template, the extra is empty and the parse throws. When parsing
            // fails, the raw extra, or "", is returned unchanged.
            val json = JSONObject(template?.templateExtra ?: "")
            json.remove("edit_params")
            json.toString()
        }.getOrElse {
            template?.templateExtra ?: ""
        }
    }
}
