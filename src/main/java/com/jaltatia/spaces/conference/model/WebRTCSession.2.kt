package com.jaltatia.spaces.conference.model

import android.content.res.Configuration
import com.jaltatia.android.spaces.mpaas.SendVideoResolution
import org.webrtc.ScreenCapturerAndroid

fun ScreenCapturerAndroid.startCapture(
        resolution: SendVideoResolution,
        orientation: Int
) {
    // Portrait frames are taller than wide, so width and height are swapped here.
    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
        startCapture(resolution.height, resolution.width, 0)
    } else {
        startCapture(resolution.width, resolution.height, 0)
    }
}
