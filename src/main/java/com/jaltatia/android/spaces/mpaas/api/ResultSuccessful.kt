package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonClass

/**
 * Data class representing a "successful" result
 *
 * "Example":{
 * "application": "CSA",
 * "service": "telephony",
 * "resource": "AcceptNCorrectTest"
 * }
 *
 * @param application the name of the CSA service
 * @param service telephony, etc.
 * @param resource correlates to the id attribute in the request payload
 */
@JsonClass(generateAdapter = true)
public data class ResultSuccessful(
    val application: String = "CSA",
    val service: String = "telephony",
    val resource: String
)
