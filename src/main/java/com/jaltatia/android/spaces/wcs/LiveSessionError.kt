/*
 * The error reply, holding the server's code, its message and the connection id.
 */
package com.jaltatia.android.spaces.wcs

data class LiveSessionError(val code: Int, val message: String, val wsConnectionId: String) : LiveSessionResult()
