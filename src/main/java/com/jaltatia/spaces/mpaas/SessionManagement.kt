/*
 * Holds a session href, timeout and username, each defaulting to empty or zero.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SessionManagement(
    val href: String = "",
    val timeout: Int = 0,
    val username: String = ""
)
