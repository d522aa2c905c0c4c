package com.jaltatia.android.spaces.mpaas.api

import android.text.TextUtils
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorTriplet(
    val errorCode: Int,
    val errorMsg: String?,
    val displayMsg: String?
) {
    /**
     * 256 is only the starting capacity; longer messages grow the builder.
     */
    override fun toString(): String = appendErrorTriplet(StringBuilder(256)).toString()

    /**
     * Append error triplet to the given string builder.
     *
     * The error triplet is formatted as follows:
     * - "Error <code>: <errorMsg>", if <errorMsg> and <displayMsg>
     *    are equal.
     * - "Error <code>: <errorMsg>", if <displayMsg> string is empty and <errorMsg>
     *   string is not empty.
     * - "Error <code>: <displayMsg>", if <errorMsg> string is empty and <displayMsg>
     *   string is not empty.
     * - "Error <code>: \"<errorMsg>\", \"<displayMsg>\"" otherwise.
     *
     * @param buf String builder to apppend error triplet to
     * @return String builder as provided in the [buf] parameter
     */
    internal fun appendErrorTriplet(buf: StringBuilder): StringBuilder {
        buf.append("Error ")
            .append(errorCode)

        // With both messages null only "Error <code>" is written, with no colon.
        if (errorMsg != null || displayMsg != null) {
            buf.append(": ")
            // Also covers two empty strings. E.g. code 7 with both "x" gives "Error 7: x".
            if (errorMsg == displayMsg) {
                buf.append(errorMsg)
            } else if (TextUtils.isEmpty(errorMsg) && !TextUtils.isEmpty(displayMsg)) {
                buf.append(displayMsg)
            } else if (TextUtils.isEmpty(displayMsg) && !TextUtils.isEmpty(errorMsg)) {
                buf.append(errorMsg)
            } else {
                // Reached when both are non-empty and differ, or one is null and the other empty;
                // a null appends as "null" inside the quotes.
                buf.append('"')
                    .append(errorMsg)
                    .append("\", \"")
                    .append(displayMsg)
                    .append('"')
            }
        }
        return buf
    }

    /**
     * Needs both the exact code and the substring; a null errorMsg gives false.
     */
    fun isMediaFailed(): Boolean =
        errorCode == MEDIA_FAILED_ERROR_CODE && errorMsg?.contains("415 Media Failed Event") == true
}
