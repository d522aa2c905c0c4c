/*
 * Client media preferences that MpaasCall reads on every access, so their values may change
 * between messages of a call.
 */
package com.jaltatia.android.spaces.mpaas

import com.jaltatia.android.spaces.mpaas.api.ChannelDirection
import com.jaltatia.android.spaces.utilities.VideoOrientation

interface MpaasClientState {
    val preferredReceiveResolutionString: String

    val videoAllowed: Boolean

    val videoDirection: ChannelDirection

    val localVideoBlocked: Boolean

    val displayOrientation: VideoOrientation
}
