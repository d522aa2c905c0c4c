package com.jaltatia.spaces

import android.os.Build
import com.jaltatia.spaces.device.evaluate

/**
 * Build-time capability flags. The Nougat audio device manager check hands labelled preconditions
 * to evaluate; the build-configuration precondition always returns true here.
 */
object DeviceCapabilitiesDelegate {

    /**
     * Returns true if the device features such as LEDs blinking upon call and so.
     */
    const val hasCallRelatedLEDs = false

    /**
     * Returns whether sockets should be kept in background when the app is put to background.
     */
    const val keepSocketInBackground: Boolean = false

    /**
     * Auxiliary functions (preconditions).
     */
    private val nougatAudioDeviceManagerPreconditions = arrayOf(
        "API level is too low" to { Build.VERSION.SDK_INT >= Build.VERSION_CODES.N },
        "disabled by build configuration" to { true }
    )

    /**
     * Returns whether Nougat audio device manager is supported.
     */
    val nougatAudioDeviceManager: Boolean
        get() = nougatAudioDeviceManagerPreconditions.evaluate("Nougat Audio Device Manager")

    // Whether the READ_PHONE_STATE permission is needed for conferences.
    const val needsReadPhoneStatePermissionForConferences = false
}
