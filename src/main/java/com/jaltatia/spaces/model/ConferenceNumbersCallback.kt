/*
 * Single-method callback that receives conference numbers, which may be null.
 */
package com.jaltatia.spaces.model

import io.zang.spaces.api.LoganConfNumbers

fun interface ConferenceNumbersCallback {
    fun onConferenceNumbers(confNumbers: LoganConfNumbers?)
}
