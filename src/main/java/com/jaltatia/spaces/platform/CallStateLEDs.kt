/*
 * Offers a call-state LED switch-off that does nothing here.
 */
package com.jaltatia.spaces.platform

import android.content.Context

fun turnOffCallStateLEDs(context: Context, immediate: Boolean = false) {
    // No-op.
}
