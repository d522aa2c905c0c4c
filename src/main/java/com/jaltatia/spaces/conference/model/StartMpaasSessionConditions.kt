package com.jaltatia.spaces.conference.model

/**
 * Conditions for the MPaaS session start flow to proceed.
 * - [BOOTSTRAP_DATA_AVAILABLE] - bootstrap data is available
 * - [CONFERENCE_STARTED] - the conference has started
 */
internal enum class StartMpaasSessionConditions {
    BOOTSTRAP_DATA_AVAILABLE,
    CONFERENCE_STARTED
}
