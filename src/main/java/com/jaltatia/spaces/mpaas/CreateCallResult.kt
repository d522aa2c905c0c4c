/*
 * Moshi-mapped wrapper for one required href string, which has no default.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateCallResult(
  val href: String
)
