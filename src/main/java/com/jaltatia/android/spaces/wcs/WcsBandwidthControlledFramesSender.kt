/*
 * Forwards encoded screen-sharing frames to a WCS session, with the base class handling bandwidth
 * control. The encoder gets this sender and returns its frames through onNewFrame. Each frame that
 * has blocks adds its size to sentBytes and is sent, unless a bandwidth shortage has paused
 * sending. startSendingFrames and stop lift that pause.
 */
package com.jaltatia.android.spaces.wcs

import com.jaltatia.android.spaces.screenshare.AbstractBandwidthControlledFramesSender
import com.jaltatia.android.spaces.screenshare.ScreenSharingMediaSource
import com.jaltatia.android.spaces.utilities.ScreenRotationNotifier
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Implementation of [AbstractBandwidthControlledFramesSender] basing on WCS session.
 */
class WcsBandwidthControlledFramesSender(
        private val session: WcsSession,
        suggestedScreenSharingQuality: Int,
        maximumSharingBandwidthKilobitsSecond: Int,
        screenSharingEncoderCoroutineDispatcher: CoroutineDispatcher,
        screenRotationNotifier: ScreenRotationNotifier
) : AbstractBandwidthControlledFramesSender<WcsScreenSharingFrame>(
        screenRotationNotifier, screenSharingEncoderCoroutineDispatcher, maximumSharingBandwidthKilobitsSecond) {

        /**
         * Passing this makes the encoder deliver its frames to onNewFrame.
         */
        override val screenSharingFramesEncoder: WcsScreenSharingFramesEncoder
                = WcsScreenSharingFramesEncoder(suggestedScreenSharingQuality, screenSharingEncoderCoroutineDispatcher, this)

        /**
         * While true, every incoming frame is dropped until startSendingFrames or stop clears it.
         */
        private var ignoreNewFrames = false

        override var notEnoughBandwidth = false

        override fun onNewFrame(frame: WcsScreenSharingFrame) {
                // Frames with no blocks are neither counted nor sent.
                if (frame.screenSharingFrameBlockTags.isNotEmpty() && !ignoreNewFrames) {
                        sentBytes += frame.getSizeBytes()
                        // This is read before the frame is queued, so it reflects whether earlier
                        // events are still waiting in the session.
                        notEnoughBandwidth = session.hasQueuedEvents
                        session.sendFrame(frame)
                }
        }

        override fun startSendingFrames(mediaSource: ScreenSharingMediaSource) {
                // Cleared before the base starts, so a pause from an earlier shortage does not
                // drop the new source's frames.
                ignoreNewFrames = false

                super.startSendingFrames(mediaSource)
        }

        override fun handleNotEnoughBandwidth() {
                ignoreNewFrames = true
                // Sending stays paused through ignoreNewFrames, so this flag is reset after the
                // shortage is handled.
                notEnoughBandwidth = false
                session.handleNotEnoughBandwidthForSharing()
        }

        override fun stop() {
                super.stop()
                ignoreNewFrames = false
        }

}
