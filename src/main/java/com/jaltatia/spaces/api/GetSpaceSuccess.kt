package com.jaltatia.spaces.api

/**
 * Indicates successful result and provides the result [Space].
 */
data class GetSpaceSuccess(val space: Space) : GetSpaceResult()
