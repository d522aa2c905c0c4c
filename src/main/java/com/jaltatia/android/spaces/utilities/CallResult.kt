package com.jaltatia.android.spaces.utilities

/**
 * Marker interface.
 */
private interface CallResult
