/*
 * Holds a session id read from the "_id" key, with version defaulting to "1.1".
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MdsrvSession(
        @Json(name = "_id") val id: String,
        val version: String = "1.1"){

    override fun toString() = "mdsrvSessionId=$id"
}
