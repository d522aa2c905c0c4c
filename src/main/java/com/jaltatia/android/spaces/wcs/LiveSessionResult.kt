/*
 * A sealed parent shared by LiveSession and LiveSessionError, and the parser's return type.
 */
package com.jaltatia.android.spaces.wcs

sealed class LiveSessionResult
