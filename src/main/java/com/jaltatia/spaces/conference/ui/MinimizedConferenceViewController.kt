package com.jaltatia.spaces.conference.ui

import com.jaltatia.spaces.conference.model.Conference

/**
 * Video counts as active only when it is allowed and media is established.
 */
private val Conference.hasActiveVideo
    get() = this.videoAllowed && this.mediaEstablished
