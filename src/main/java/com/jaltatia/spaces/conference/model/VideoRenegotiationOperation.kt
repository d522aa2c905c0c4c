/*
 * Describes one video renegotiation; the defaults give a non-user-requested UPDATE_VIDEO action, a
 * null resolution and iceNeeded false.
 */
package com.jaltatia.spaces.conference.model

import com.jaltatia.android.spaces.mpaas.api.CallActionType
import com.jaltatia.spaces.api.json.MaxVideoResolution

internal data class VideoRenegotiationOperation(

    val isUserRequested: Boolean = false,

    val action: CallActionType = CallActionType.UPDATE_VIDEO,

    val resolution: MaxVideoResolution? = null,

    val iceNeeded: Boolean = false,
)
