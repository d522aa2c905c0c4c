/*
 * Sealed parent of LiveSession and LiveSessionError, so callers can match the parse outcome with
 * when.
 */
package io.zang.spaces.wcs

sealed class LiveSessionResult
