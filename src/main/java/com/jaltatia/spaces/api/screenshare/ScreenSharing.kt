/*
 * Contract for a screen-sharing session that exposes observable state and commands to start and
 * stop sharing and receiving.
 */
package com.jaltatia.spaces.api.screenshare

import android.graphics.Bitmap
import androidx.lifecycle.LiveData

interface ScreenSharing {

    val available : LiveData<Boolean>

    val isAvailable : Boolean

    val receiving : LiveData<Boolean>

    val isReceiving : Boolean

    val source : LiveData<String>

    val frame : LiveData<Bitmap>

    /**
     * Takes the sharing URL, and the abstract base leaves this method to subclasses.
     */
    fun startScreenSharing(sharingUrl: String)

    fun startReceivingScreenSharing()

    fun stopReceivingScreenSharing()

    fun stopScreenSharing()

}
