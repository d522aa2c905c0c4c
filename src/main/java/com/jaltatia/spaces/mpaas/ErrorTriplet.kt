/*
 * Carries an error code with an optional internal message and display message, and formats them as
 * readable text.
 */
package com.jaltatia.spaces.mpaas

import android.text.TextUtils
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorTriplet(
    val errorCode: Int,
    val errorMsg: String?,
    val displayMsg: String?
) {
    override fun toString(): String {
        return appendErrorTriplet(StringBuilder(256)).toString()
    }

    internal fun appendErrorTriplet(buf: StringBuilder): StringBuilder {
        buf.append("Error ").append(errorCode)
        if (errorMsg != null || displayMsg != null) {
            buf.append(": ")
            // Equal messages print once. If only one is non-empty, that one prints. Otherwise both
            // are quoted, for example Error 5: "timeout", "Try again".
            if (errorMsg == displayMsg) {
                buf.append(errorMsg)
            } else if (TextUtils.isEmpty(errorMsg) && !TextUtils.isEmpty(displayMsg)) {
                buf.append(displayMsg)
            } else if (TextUtils.isEmpty(displayMsg) && !TextUtils.isEmpty(errorMsg)) {
                buf.append(errorMsg)
            } else {
                buf.append('"').append(errorMsg).append("\", \"").append(displayMsg).append('"')
            }
        }
        return buf
    }
}
