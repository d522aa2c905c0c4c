/*
 * Feature toggles, each tied to the string name that identifies the feature. Compare or send
 * featureName, not the enum name; for example, GROUP_DM carries "multi-dm", and
 * SPACE_MAX_VIDEO_RESOLUTION carries "video-quality".
 */
package com.jaltatia.spaces.api

enum class ToggledFeature(val featureName: String) {
    NOISE_REDUCTION("mpaas-noise-reduction"),

    SPACES_CALLING("spacecalling"),

    MPAAS_VIDEO_LAYOUT("mpaas-videolayout"),

    SPACE_MAX_VIDEO_RESOLUTION("video-quality"),

    SPACE_PERMISSIONS("space-permissions"),

    THIRD_PARTY_ROOM("third-party-room"),

    AT_MENTIONS("at-mention"),

    AURA_CALLING("aura-calling-integration"),

    H264_HIGH_PROFILE("high-profile-mobile"),

    GROUP_DM("multi-dm"),

    WAITING_ROOM("waiting-room"),

    ENTRY_EXIT_TONES("entry-exit-tones"),

    RECORD_MEETING_POLICY("record-meeting-policy"),

    LIVE_CAPTION("live-caption"),

    ROSTER_FILTER("roster-filter");
}
