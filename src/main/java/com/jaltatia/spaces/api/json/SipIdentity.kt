/*
 * Holds one SIP address with its id and type, all defaulting to empty strings.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SipIdentity(
    val _id: String = "",
    val address: String = "",
    val type: String = ""
) {
  val isShortForm: Boolean
    get() = type == "shortform"
}
