/*
 * Holds the session link, timeout and user name, each with a default when its JSON key is absent.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SessionManagement(
    val href: String = "",
    val timeout: Int = 0,
    val username: String = ""
)
