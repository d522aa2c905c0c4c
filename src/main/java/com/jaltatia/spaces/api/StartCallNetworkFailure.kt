/*
 * Start-call failure that wraps a network-level API error.
 */
package com.jaltatia.spaces.api

data class StartCallNetworkFailure(override val error: SpacesApiCallNetworkError) : StartCallFailure()
