/*
 * Error payload made of error triplets plus optional extra data, with a readable text form.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CsaError(
    val additionalData: Any?,
    val error: List<ErrorTriplet>,
) {

    override fun toString(): String = appendCsaError(buf = StringBuilder(256)).toString()

    internal fun appendCsaError(buf: StringBuilder): StringBuilder {
        // One triplet prints as itself without list brackets, while any other count, including
        // zero, prints as a list; the extra data is appended only when present.
        if (error.size == 1) {
            buf.append(error.first())
        } else {
            buf.append(error)
        }
        if (additionalData != null) {
            buf
                .append("; additional data=")
                .append(additionalData)
        }
        return buf
    }

}
