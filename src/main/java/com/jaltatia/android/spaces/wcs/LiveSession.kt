/*
 * The result of a successful live session reply, holding server limits, the meeting, the attendee
 * and the enabled features; isFeatureEnabled checks whether a feature is in that set.
 */
package com.jaltatia.android.spaces.wcs

data class LiveSession(
    val idleTimeout: Int,
    val wsConnectionId: String,
    val serverTimeDiff: Int,
    val maxUploadSpeed: Int,
    val maxFrameHeight: Int,
    val maxFrameWidth: Int,
    val suggestedScreenSharingQuality: Int,
    val meeting: Meeting,
    val liveAttendee: LiveAttendee,
    val enabledFeatures: Set<FeatureType>) : LiveSessionResult() {

    fun isFeatureEnabled(feature: FeatureType): Boolean {
        return enabledFeatures.contains(feature)
    }
}
