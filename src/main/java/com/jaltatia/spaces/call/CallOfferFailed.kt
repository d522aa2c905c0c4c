package com.jaltatia.spaces.call

import com.jaltatia.spaces.api.SpacesApiCallError

/**
 * Call could not be offered for some unknown reason
 *
 * Should only be used for unexpected errors
 */
data class CallOfferFailed(val error: SpacesApiCallError) : CallOfferResult()
