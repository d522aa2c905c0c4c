/*
 * Moshi-mapped wrapper holding the raw list found under the response's data key.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class InviteResponseJson(val data: List<InviteResponseJsonData>)
