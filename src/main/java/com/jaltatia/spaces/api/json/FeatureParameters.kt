/*
 * Holds one required number string; Moshi code generation supplies its adapter.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeatureParameters(val number: String)
