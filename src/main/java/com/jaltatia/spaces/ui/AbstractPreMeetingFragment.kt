package com.jaltatia.spaces.ui

import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.json.MaxVideoResolution

/**
 * Audio-only when video is unlicensed or resolution is none.
 */
internal val Space.isAudioOnly: Boolean get() = !isVideoLicensed ||
    maxVideoResolution == MaxVideoResolution.RESOLUTION_NONE
