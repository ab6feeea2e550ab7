/*
 * Gson-mapped upload response that holds build-info lists, ids, process info and per-template
 * data. Callers choose the build-info list that matches a MakerMode. They can also read
 * per-template cover info and extras, and a template id. All of these are derived from the
 * templates list or from the three build-info lists.
 */
package com.bytedance.game.showmaker.impl.process.model

import com.bytedance.game.showmaker.api.core.model.MakerMode
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

internal data class UploadCpJsonResData(
        @SerializedName("cut_info_list")
        val buildInfoList: List<AiBuildInfo> = mutableListOf(),
        @SerializedName("upload_remote_info_list")
        val remoteList: List<AiBuildInfo> = mutableListOf(),
        @SerializedName("alias_id")
        val aliasId: String? = "",
        @SerializedName("share_id")
        val shareId: String? = "",
        @SerializedName("process_info_list")
        val processInfo: String? = "",
        @SerializedName("patterns")
        val patterns: List<AiBuildInfo> = mutableListOf(),
        @SerializedName("templates")
        val templateInfoInfoList: List<TemplateInfo> = mutableListOf(),
        @SerializedName("extra")
        val extra: String = "",
        @SerializedName("collection_cover_edit_info")
        val collectionCoverEditInfo: String? = ""
) {
    /**
     * AI takes cut_info_list, CLIENT takes patterns and COLLECTION takes upload_remote_info_list;
     * other modes get an empty list. The result goes through toList, so callers receive a separate
     * list.
     */
    fun parseKeyMomentData(makerMode: MakerMode): List<AiBuildInfo> {
        return when (makerMode) {
            MakerMode.AI -> buildInfoList
            MakerMode.CLIENT -> patterns
            MakerMode.COLLECTION -> remoteList
            else -> emptyList()
        }.toList()
    }

    /**
     * cut_info_list is shared with the AI case above; here only COLLECTION returns it.
     */
    fun parseCollectionData(cutMode: MakerMode): List<AiBuildInfo> {
        return when (cutMode) {
            MakerMode.COLLECTION -> buildInfoList
            else -> emptyList()
        }.toList()
    }

    /**
     * A null cover info becomes "", so the result has one entry per template in the same order.
     */
    fun parseCoverInfoList(): List<String> {
        return templateInfoInfoList.map {
            it.coverEditInfo ?: ""
        }
    }

    fun parseTemplateExtraList(): List<String> {
        return templateInfoInfoList.map {
            it.templateExtra ?: ""
        }
    }

    /**
     * Removes edit_params from each template's extra JSON. If the extra does not parse as a JSON
     * object, the raw string is kept.
     */
    fun parseShortTemplateExtraList() = templateInfoInfoList.map {
        try {
            JSONObject(it.templateExtra).apply {
                remove("edit_params")
            }.toString()
        } catch (t: Throwable) {
            it.templateExtra
        }
    }

    /**
     * Cache for parseTemplateId. An empty result is not cached, so it is computed again on the
     * next call.
     */
    private var templateId = ""

    fun parseTemplateId(): String {
        if (templateId.isEmpty()) {
            templateId = try {
                // Reads template_id from the first template's extra. If there are no templates,
                // first() throws, and unparsable JSON also throws; both cases yield "".
                JSONObject(parseTemplateExtraList().first()).optString("template_id")
            } catch (t: Throwable) {
                ""
            }
        }
        return templateId
    }
}
