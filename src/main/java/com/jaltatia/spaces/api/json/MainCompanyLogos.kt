/*
 * Holds one nullable ThemedCompanyLogos, theme, which defaults to null when not supplied.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MainCompanyLogos(
    val theme: ThemedCompanyLogos? = null
)
