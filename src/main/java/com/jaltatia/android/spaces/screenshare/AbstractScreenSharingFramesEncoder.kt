/*
 * Grabs bitmaps from a ScreenSharingMediaSource in a coroutine loop paced to frameRate. Each
 * bitmap goes through the subclass's composeFrame, and the resulting T is passed to the listener.
 * start must come before changeOrientation, increaseQuality or decreaseQuality, which otherwise
 * throw IllegalStateException. stop cancels the loop, disposes the source and resets frameRate to
 * its maximum. Quality is adjusted through frame rate first and only then through the source's
 * resolution steps.
 */
package com.jaltatia.android.spaces.screenshare

import android.content.res.Configuration
import android.graphics.Bitmap
import com.jaltatia.android.spaces.mpaas.Resolution
import com.jaltatia.android.spaces.utilities.objectIdentity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.slf4j.Logger
import org.slf4j.LoggerFactory

abstract class AbstractScreenSharingFramesEncoder<T>(
        private val screenSharingEncoderCoroutineDispatcher: CoroutineDispatcher,
        override val listener: ScreenSharingFramesEncoderListener<T>
) : ScreenSharingFramesEncoder<T> {

    override val resolution: Resolution
        get() = mediaSource?.resolution ?: Resolution(0, 0)

    abstract override var frameRate: Int

    /**
     * Per-frame time budget in milliseconds, using integer division; for example, 15 fps gives 66
     * ms.
     */
    private val frameTime
        get() = 1_000L / frameRate

    private var mediaSource: ScreenSharingMediaSource? = null
    private var screenSharingEncoderCoroutineScope: CoroutineScope? = null
    private var framesEncodingJob: Job? = null

    private val log: Logger = LoggerFactory.getLogger(objectIdentity)

    override fun start(mediaSource: ScreenSharingMediaSource) {
        if (this.mediaSource != null) {
            log.warn("Stopping ongoing screen share encoding process to start a new one")
            stop()
        }
        this.mediaSource = mediaSource
        // A fresh Job is created on each start, so cancelling in stop ends only this loop and a
        // later start can build a new scope.
        screenSharingEncoderCoroutineScope = CoroutineScope(Job() + screenSharingEncoderCoroutineDispatcher)
        screenSharingEncoderCoroutineScope!!.launch {
            while (isActive) {
                val frameGrabStart = System.currentTimeMillis()
                val sourceImage = mediaSource.getImage()
                sourceImage?.let {
                    listener.onNewFrame(composeFrame(sourceImage))
                    // The source bitmap is recycled as soon as composeFrame returns, so a subclass
                    // must not keep a reference to it.
                    sourceImage.recycle()
                    // Time spent grabbing and composing is taken from the budget: with 66 ms
                    // allowed and 20 ms spent, the loop waits 46 ms, and an overrun skips the
                    // delay entirely.
                    val timeLeft = frameTime - (System.currentTimeMillis() - frameGrabStart)
                    if (timeLeft > 0) delay(timeLeft)
                }
            }
        }
    }

    abstract fun composeFrame(sourceImage: Bitmap): T

    override fun stop() {
        screenSharingEncoderCoroutineScope?.cancel()
        screenSharingEncoderCoroutineScope = null
        mediaSource?.dispose()
        mediaSource = null
        // Resetting here makes the next start begin at the full frame rate.
        frameRate = maximumFrameRate
    }

    override fun changeOrientation(orientation: Int) {
        checkMediaSourceIsNonNull()
        if(orientation != Configuration.ORIENTATION_LANDSCAPE && orientation != Configuration.ORIENTATION_PORTRAIT) {
            throw IllegalArgumentException("Orientation provided is invalid")
        }
        // The orientation change runs inside the encoder scope rather than on the caller's thread.
        screenSharingEncoderCoroutineScope!!.launch {
            mediaSource!!.orientation = orientation
        }
    }

    override fun increaseQuality() {
        checkMediaSourceIsNonNull()
        if (frameRate < maximumFrameRate) {
            frameRate++
        } else {
            mediaSource!!.increaseResolution()
        }
    }

    override fun decreaseQuality(): Boolean {
        checkMediaSourceIsNonNull()
        // Returns false only when the frame rate is already at its minimum and the source reports
        // that it could not lower its resolution.
        return if (frameRate > minimumFrameRate) {
            frameRate--
            true
        } else {
            mediaSource!!.decreaseResolution()
        }
    }

    private fun checkMediaSourceIsNonNull() {
        if(mediaSource == null) {
            throw IllegalStateException("The ScreenSharingFramesEncoder has not been started!")
        }
    }
}
