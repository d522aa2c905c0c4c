/*
 * Shared base for screen-sharing implementations that publishes availability, receiving state,
 * source and the latest frame as LiveData. Subclasses call the protected report methods as
 * receiving starts, frames arrive and receiving stops. Every value change goes through
 * runOnUiThread because LiveData.setValue must run on the main thread. stopScreenSharing resets
 * all four values, while stopping receiving clears only the receiving flag and the frame.
 */
package com.jaltatia.spaces.api.screenshare

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import com.jaltatia.spaces.util.objectIdentity
import com.jaltatia.spaces.util.runOnUiThread
import com.briveza.log.UcLog

const val DEBUG_SCREEN_SHARING = false

abstract class AbstractScreenSharing : ScreenSharing {

    protected val logTag = this.objectIdentity

    override val available = MutableLiveData<Boolean>()

    /**
     * An unset value reads as false, so the flag is false before the first report.
     */
    override val isAvailable: Boolean get() = available.value ?: false

    override val receiving = MutableLiveData<Boolean>()

    override val isReceiving: Boolean get() = receiving.value ?: false

    override val source = MutableLiveData<String>()

    override val frame = MutableLiveData<Bitmap>()

    override fun startReceivingScreenSharing() {
        UcLog.d(logTag, "Started receiving screen sharing")
        reportScreenSharingStartedReceiving()
    }

    override fun stopReceivingScreenSharing() {
        UcLog.d(logTag, "Stopped receiving screen sharing")
        reportScreenSharingStoppedReceiving()
    }

    override fun stopScreenSharing() {
        UcLog.d(logTag, "Cleaning up screen sharing session")

        runOnUiThread {
            available.value = false
            receiving.value = false
            source.value = null
            frame.value = null
        }
    }

    protected fun reportScreenSharingStartedReceiving() {
        runOnUiThread { receiving.value = true }
    }

    protected fun reportScreenSharingFrame(image: Bitmap) {
        runOnUiThread { frame.value = image }
    }

    protected fun reportScreenSharingStoppedReceiving() {
        runOnUiThread {
            receiving.value = false
            frame.value = null
        }
    }
}
