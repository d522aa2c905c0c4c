package io.zang.spaces.wcs

/** Should be thrown when an error occurs while parsing Screen Sharing Frame byte blocks. */
internal class ScreenSharingFrameParseException(message: String) : Exception(message)
