package com.jaltatia.android.spaces.wcs

/**
 * Declares a class with no constructor parameters, fields or methods.
 */
class `WcsScreenSharingCursorTag$$ExternalSyntheticBackport0`
