@file:JvmName("AudioKt")
package com.jaltatia.android.spaces.utilities

import android.media.AudioManager

/**
 * Converts the given audio mode (see android.media.AudioManager.MODE_*) to a human readable string.
 *
 * @return a string of the audio mode passed to this method
 */
fun audioModeString(mode: Int): String = when (mode) {
    // Values outside these constants, including any newer modes, fall through to UNKNOWN with the
    // raw number.
    AudioManager.MODE_NORMAL -> "MODE_NORMAL"
    AudioManager.MODE_RINGTONE -> "MODE_RINGTONE"
    AudioManager.MODE_IN_CALL -> "MODE_IN_CALL"
    AudioManager.MODE_IN_COMMUNICATION -> "MODE_IN_COMMUNICATION"
    AudioManager.MODE_CURRENT -> "MODE_CURRENT"
    AudioManager.MODE_INVALID -> "MODE_INVALID"
    else -> "UNKNOWN ($mode)"
}
