package com.jaltatia.android.spaces.wcs

import android.graphics.Bitmap
import android.util.DisplayMetrics
import com.jaltatia.android.spaces.screenshare.ScreenSharing
import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor
import com.jaltatia.android.spaces.utilities.ScreenRotationNotifier
import kotlinx.coroutines.CoroutineScope

/**
 * Sessions are created lazily through the creator lambda once a WCS URL is known; the same scope
 * also serves as dispatcher.
 */
fun createWcsSharing(userAgent: String,
                     networkStatusMonitor: NetworkStatusMonitor,
                     coroutineScope: CoroutineScope,
                     screenRotationNotifier: ScreenRotationNotifier,
                     displayMetrics: DisplayMetrics,
                     cursorBitmap: Bitmap,
                     limitMaxWhiteboardShapes: Boolean): ScreenSharing {
    return WcsScreenSharing(
        wcsSessionCreator = { wcsUrl -> createWcsSession(wcsUrl, userAgent, networkStatusMonitor, coroutineScope) },
        coroutineDispatcher = coroutineScope,
        screenRotationNotifier = screenRotationNotifier,
        displayMetrics = displayMetrics,
        cursorBitmap = cursorBitmap,
        limitMaxWhiteboardShapes = limitMaxWhiteboardShapes
    )
}
