package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

/**
 * Either logo may be absent from the JSON; both default to null.
 */
@JsonClass(generateAdapter = true)
data class ThemedCompanyLogos(

    /**
     * Provides logo which is used on dark theme background.
     */
    val dark: CompanyLogo? = null,

    /**
     * Provides logo which is used on light theme background.
     */
    val light: CompanyLogo? = null
)
