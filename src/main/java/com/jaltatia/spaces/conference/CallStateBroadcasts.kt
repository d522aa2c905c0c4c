/*
 * Defines a Context extension that does nothing and returns Unit.
 */
package com.jaltatia.spaces.conference

import android.content.Context

fun Context.sendMeetingFailedBroadcastDelegate()
        = Unit
