/*
 * Contract for starting and stopping the sending of a media source, exposing its frames encoder
 * and a bandwidth cap in kilobits per second.
 */
package com.jaltatia.android.spaces.screenshare

interface BandwidthControlledFramesSender<T> {

    fun startSendingFrames(mediaSource: ScreenSharingMediaSource)

    fun stop()

    val screenSharingFramesEncoder: ScreenSharingFramesEncoder<T>

    val maximumSharingBandwidthKilobitsSecond: Int
}
