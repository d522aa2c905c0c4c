/*
 * Holds an optional main logo set, which is null when none is given.
 */
package com.jaltatia.spaces.api.json

data class CompanyLogos(
    val main: MainCompanyLogos? = null
)
