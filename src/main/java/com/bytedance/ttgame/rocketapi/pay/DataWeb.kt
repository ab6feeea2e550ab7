/*
 * A Gson-mapped, serializable holder whose goods list is read from the JSON key normal.
 */
package com.bytedance.ttgame.rocketapi.pay

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DataWeb(
        @SerializedName("normal")
        var goods: List<Goods>?
) : Serializable {

    override fun toString(): String {
        val buffer = StringBuffer()
        buffer.append("Data(")
        buffer.append("goods={")
        // A null list prints as empty braces, and each item keeps a trailing comma.
        goods?.forEach {
            buffer.append(it)
            buffer.append(",")
        }
        buffer.append("})")
        return buffer.toString()
    }
}
