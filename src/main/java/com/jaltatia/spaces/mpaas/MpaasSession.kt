package com.jaltatia.spaces.mpaas

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.IOException
import org.json.JSONObject

private const val PROCESS_MEDIA_REQUEST = "processMediaRequest"
private const val PROCESS_MEDIA_RESPONSE = "processMediaResponse"

/**
 * This is true only when the "action" field is exactly UPDATE_VIDEO. A null object or a missing
 * action gives false.
 */
internal fun isUpdateAction(jsonMessageData: JSONObject?) =
    "UPDATE_VIDEO" == jsonMessageData?.optString("action", null)

/**
 * This returns the parsed CsaError text only for the CSA error media type. Null data, another
 * type, a parse failure or a null result all give "".
 */
internal fun getCsaErrorMessage(messageDataType: String?, messageData: String?): String {
    if (messageData != null && APPLICATION_VND_JALTATIA_CSA_ERROR_V1_JSON == messageDataType) {
        val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        try {
            val csaError = moshi.adapter(CsaError::class.java).fromJson(messageData)
            if (csaError != null) return csaError.toString()
        } catch (e: IOException) {
            // Do nothing, return empty string below
        }
    }
    return ""
}
