/*
 * Screen image source returning Bitmaps, with an ordered resolution list, an orientation, and
 * dispose to release capture.
 */
package com.jaltatia.android.spaces.screenshare

import android.graphics.Bitmap
import com.jaltatia.android.spaces.mpaas.Resolution

interface ScreenSharingMediaSource {

    fun getImage(): Bitmap?

    fun dispose()

    val resolution: Resolution

    val availableResolutions: List<Resolution>

    fun increaseResolution()

    fun decreaseResolution(): Boolean

    var orientation: Int
}
