/*
 * Request body carrying one cid string, serialized by a Moshi-generated adapter.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetSpaceOwnerRequest(val cid: String)
