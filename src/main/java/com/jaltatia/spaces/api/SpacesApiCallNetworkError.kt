/*
 * Network failure of a spaces API call, holding its message text.
 */
package com.jaltatia.spaces.api

data class SpacesApiCallNetworkError(override val message: String) : SpacesApiCallError()
