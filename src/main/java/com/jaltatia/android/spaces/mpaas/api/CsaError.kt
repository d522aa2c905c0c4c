/*
 * Holds a parsed error response, made of error triplets plus optional extra data, and gives it a
 * compact text form and helpers that query the triplets.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CsaError(
        val error: List<ErrorTriplet>,
        val additionalData: Any? = null
) {
    override fun toString(): String {
        val buf = StringBuilder(256)
        appendCsaError(buf)
        return buf.toString()
    }

    internal fun appendCsaError(buf: StringBuilder): StringBuilder {
        // A single triplet prints on its own without list brackets; any other count, including
        // zero, prints as a list.
        if (error.size == 1) buf.append(error.first()) else buf.append(error)
        if (additionalData != null) buf.append("; additional data=").append(additionalData)
        return buf
    }

    fun isMediaFailed(): Boolean = error.any { it.isMediaFailed() }

    fun getFirstErrorCode(): Int? {
        return error.firstOrNull()?.errorCode
    }
}
