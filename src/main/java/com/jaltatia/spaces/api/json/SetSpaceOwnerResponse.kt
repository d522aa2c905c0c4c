package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

/**
 * Response after setting Space owner.
 *
 * @property cid CID of the new owner
 */
@JsonClass(generateAdapter = true)
data class SetSpaceOwnerResponse(
    val cid: String
)
