package com.jaltatia.spaces.device

import kotlinx.coroutines.flow.Flow

/**
 * Collects all device capabilities in one place.
 */
interface DeviceCapabilities {
    val hasCallRelatedLEDs: Boolean

    val keepSocketInBackground: Boolean

    val needsReadPhoneStatePermissionForConferences: Boolean

    val pictureInPictureConferences: Boolean
    /**
     * The flow reports later changes only; read pictureInPictureConferences for the current value.
     */
    val pictureInPictureConferencesFlow: Flow<Boolean>

    val vantageCalendar: Boolean

    // Telecom integration
    val telecomManager: Boolean
    
    val nougatAudioDeviceManager: Boolean

    // Video capabilities
    val h264HighProfile: Boolean
}
