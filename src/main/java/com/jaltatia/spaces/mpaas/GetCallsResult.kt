/*
 * Holds the calls list of a response, with a Moshi-generated adapter.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetCallsResult(
        val calls : List<CallInfo> = listOf() )
