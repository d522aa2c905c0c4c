/*
 * Throttles a frame encoder to a bandwidth ceiling with a coroutine loop that wakes once per
 * second between startSendingFrames and stop. Each second the loop takes and resets sentBytes. It
 * lowers encoder quality when that second went over budget or notEnoughBandwidth was set, and
 * raises quality at the end of a four-second window that had 20% headroom. If quality could not be
 * lowered while the flag stayed set for all four seconds of a window, handleNotEnoughBandwidth
 * runs. While sending, screen rotations go to the encoder.
 */
package com.jaltatia.android.spaces.screenshare

import com.jaltatia.android.spaces.utilities.ScreenRotationListener
import com.jaltatia.android.spaces.utilities.ScreenRotationNotifier
import com.jaltatia.android.spaces.utilities.objectIdentity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.slf4j.Logger
import org.slf4j.LoggerFactory

abstract class AbstractBandwidthControlledFramesSender<T>(
    private val screenRotationNotifier: ScreenRotationNotifier,
    private val screenSharingEncoderCoroutineDispatcher: CoroutineDispatcher,
    override val maximumSharingBandwidthKilobitsSecond: Int
) : BandwidthControlledFramesSender<T>, ScreenRotationListener, ScreenSharingFramesEncoderListener<T> {

  /**
   * Each implementation of [AbstractBandwidthControlledFramesSender] should specify here if there is enough bandwidth
   */
  abstract var notEnoughBandwidth: Boolean

  protected val log: Logger = LoggerFactory.getLogger(objectIdentity)

  private var screenSharingBandwidthControlCoroutineScope: CoroutineScope? = null
  private var bandwidthControlJob: Job? = null

  /** Bytes sent during the current second */
  protected var sentBytes = 0


  override fun startSendingFrames(mediaSource: ScreenSharingMediaSource) {
    screenSharingFramesEncoder.start(mediaSource)

    sentBytes = 0
    notEnoughBandwidth = false

    // Cancelling any earlier scope stops a repeated start from running two loops against the same
    // counters.
    screenSharingBandwidthControlCoroutineScope?.cancel()
    screenSharingBandwidthControlCoroutineScope = CoroutineScope(Job() + Dispatchers.Default)
    screenSharingBandwidthControlCoroutineScope?.launch {
      var maxTick = 0
      var sentBytesCumulated: Long = 0
      var notEnoughBandwidthTick = 0
      // 1000 bits divided by 8 gives 125 bytes, so 2000 kbps allows 250000 bytes per second and
      // 1000000 per window.
      val maximumSharingBandwidth = maximumSharingBandwidthKilobitsSecond * 125 // bytes per second
      val maximumSharingBandwidth4sec = maximumSharingBandwidth * 4
      while (isActive) {
        delay(1000)
        maxTick++
        sentBytesCumulated += sentBytes

        val sentBytesLocal = sentBytes
        val notEnoughBandwidthLocal = notEnoughBandwidth
        sentBytes = 0

        if ((sentBytesLocal > maximumSharingBandwidth) || notEnoughBandwidthLocal) {
          // After cancellation, for example when stop shuts the encoder down mid-tick, this
          // exception ends the loop quietly. While the loop is still active, it propagates.
          val decreased = try { screenSharingFramesEncoder.decreaseQuality() } catch (e: IllegalStateException) { if (isActive) throw e else return@launch }
          // A second counts only when the flag was set and the encoder reported that it could not
          // go lower.
          if (!decreased && notEnoughBandwidthLocal) {
            notEnoughBandwidthTick++
          }
        } else if (maxTick == 4) {
          val meanExpectedBpsOf4sec = sentBytesCumulated * 1.2
          if (meanExpectedBpsOf4sec < maximumSharingBandwidth4sec) {// if the rate used plus 20% stays below the max bandwidth
            try { screenSharingFramesEncoder.increaseQuality() } catch (e: IllegalStateException) { if (isActive) throw e else return@launch }
          }
        }

        if (maxTick == 4) { // every 4 seconds, evaluate and reset the counters
          if (notEnoughBandwidthTick == 4) { // not enough bandwidth for 4 seconds and quality could not be decreased
            handleNotEnoughBandwidth()
          }
          notEnoughBandwidthTick = 0
          sentBytesCumulated = 0
          maxTick = 0
        }
      }
    }
    // Removing the listener before adding it keeps it registered only once across repeated starts.
    screenRotationNotifier.removeScreenRotationListener(this)
    screenRotationNotifier.addScreenRotationListener(this)
  }

  abstract fun handleNotEnoughBandwidth()

  override fun stop() {
    screenRotationNotifier.removeScreenRotationListener(this)
    screenSharingBandwidthControlCoroutineScope?.cancel()
    screenSharingBandwidthControlCoroutineScope = null
    screenSharingFramesEncoder.stop()
  }

  override fun onScreenRotated(newOrientation: Int) {
    screenSharingFramesEncoder.changeOrientation(newOrientation)
  }
}
