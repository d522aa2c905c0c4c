/*
 * Contract for an encoder that turns media source frames into values of T for its listener, with a
 * frame rate bounded by a minimum and a maximum and quality that can be stepped up or down.
 */
package com.jaltatia.android.spaces.screenshare

import com.jaltatia.android.spaces.mpaas.Resolution

interface ScreenSharingFramesEncoder<T> {

    val listener: ScreenSharingFramesEncoderListener<T>
    val frameRate: Int
    val maximumFrameRate: Int
    val minimumFrameRate: Int

    val resolution: Resolution

    fun start(mediaSource: ScreenSharingMediaSource)
    fun stop()
    fun changeOrientation(orientation: Int)
    fun increaseQuality()
    fun decreaseQuality(): Boolean
}
