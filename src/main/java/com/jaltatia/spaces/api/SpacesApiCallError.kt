/*
 * Sealed base for spaces API call errors, each exposing a message.
 */
package com.jaltatia.spaces.api

sealed class SpacesApiCallError {
    abstract val message: String
}
