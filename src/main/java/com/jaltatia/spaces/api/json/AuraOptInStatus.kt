/*
 * Opt-in states, read and written by their hyphenated lowercase @Json names, such as
 * opt-in-pending.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.Json

enum class AuraOptInStatus {
    @Json(name = "opt-in")
    OPT_IN,
    @Json(name = "opt-out")
    OPT_OUT,
    @Json(name = "opt-in-pending")
    OPT_IN_PENDING,
    @Json(name = "opt-in-error")
    OPT_IN_ERROR
}
