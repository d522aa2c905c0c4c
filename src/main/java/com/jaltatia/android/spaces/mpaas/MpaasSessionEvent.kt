/*
 * Sealed base type for session events, so its subclasses must share this package and module.
 */
package com.jaltatia.android.spaces.mpaas

sealed class MpaasSessionEvent
