/*
 * Exception thrown when screen-sharing frame bytes fail parsing or validation.
 */
package com.jaltatia.android.spaces.wcs

class ScreenSharingFrameParseException(message: String) : Exception(message)
