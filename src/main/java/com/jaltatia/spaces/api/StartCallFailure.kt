/*
 * Base of start-call failures; message always comes from the wrapped error.
 */
package com.jaltatia.spaces.api

sealed class StartCallFailure {
    abstract val error: SpacesApiCallError

    val message: String
        get() = error.message
}
