/*
 * Error outcome of a live-session response, with code, message and connection id.
 */
package io.zang.spaces.wcs

data class LiveSessionError(
    val code: Int,
    val message: String,
    val wsConnectionId: String
) : LiveSessionResult()
