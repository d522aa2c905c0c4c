/*
 * Session event carrying one MpaasCall, visible only within this module.
 */
package com.jaltatia.android.spaces.mpaas

internal data class UnregisterCallEvent(val call: MpaasCall) : MpaasSessionEvent()
