/*
 * JSON-mapped call instruction pairing an optional action name with required details.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CallAction(
    val action: String?,
    val actionDetails: CallActionDetails
)
