package com.jaltatia.spaces.conference.ui

import com.jaltatia.spaces.conference.model.ActiveSpeaker

/** View timers */
private const val TIMER_GRANULARITY = 100L
private const val CONTROLS_FADE_TIME = 2_000L
private const val CONTROLS_STAY_TIME = 2_000L

/**
 * Hides the view when there is no speaker or member, or the member's session is video (their
 * video shows them); "!= false" treats null as hidden.
 */
internal fun shouldHideActiveSpeakerView(activeSpeaker: ActiveSpeaker?) =
        activeSpeaker?.member?.isMediaSessionVideo != false
