/*
 * Holds a parsed live session: connection timing and media frame limits, the meeting and attendee
 * details, and the set of enabled features.
 */
package io.zang.spaces.wcs

data class LiveSession(
    val idleTimeout: Int,
    val wsConnectionId: String,
    val serverTimeDiff: Int,
    val maxUploadSpeed: Int,
    val maxFrameHeight: Int,
    val maxFrameWidth: Int,
    val meeting: Meeting,
    val liveAttendee: LiveAttendee,
    val enabledFeatures: Set<FeatureType>
) : LiveSessionResult() {
    fun isFeatureEnabled(feature: FeatureType): Boolean {
        return enabledFeatures.contains(feature)
    }
}
