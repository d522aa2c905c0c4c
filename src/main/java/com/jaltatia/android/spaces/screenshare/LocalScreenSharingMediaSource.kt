/*
 * Captures the device screen through a MediaProjection into a virtual display backed by an
 * ImageReader, and turns the newest captured image into a Bitmap on request. Resolutions are
 * stored in portrait terms, with the shorter side as width, and are swapped when the orientation
 * is not portrait. Changing either the resolution or the orientation resizes the virtual display
 * and replaces the ImageReader. A projection stopped from outside is reported through
 * mediaSourceStoppedCallback, and dispose releases the display, the reader and the projection.
 */
package com.jaltatia.android.spaces.screenshare

import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.Image
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.util.DisplayMetrics
import com.jaltatia.android.spaces.mpaas.Resolution
import com.jaltatia.android.spaces.utilities.objectIdentity
import org.slf4j.Logger
import org.slf4j.LoggerFactory

internal class LocalScreenSharingMediaSource(
        private val mediaProjection: MediaProjection,
        private val displayMetrics: DisplayMetrics,
        private val maxFrameWidth: Int,
        private val maxFrameHeight: Int,
        initialOrientation: Int,
        private val mediaSourceStoppedCallback: () -> Unit
) : ScreenSharingMediaSource {

    private val logger: Logger = LoggerFactory.getLogger(objectIdentity)
    /**
     * The shorter and longer screen sides, independent of the device's current rotation.
     */
    private val screenWidth: Int = if(displayMetrics.widthPixels > displayMetrics.heightPixels) {
        displayMetrics.heightPixels
    } else {
        displayMetrics.widthPixels
    }
    private val screenHeight: Int = if(displayMetrics.widthPixels > displayMetrics.heightPixels) {
        displayMetrics.widthPixels
    } else {
        displayMetrics.heightPixels
    }

    /**
     * If either maximum dimension is zero, five fixed widths are used; otherwise the list holds
     * eight to twelve twelfths of the maximum size, ordered smallest to largest.
     */
    override val availableResolutions: List<Resolution> =
        if (maxFrameWidth == 0 || maxFrameHeight == 0) {
            defaultResolutions()
        } else {
            scaledResolutionsFromMaxSize()
        }

    /**
     * Starts at the largest entry.
     */
    override var resolution: Resolution = availableResolutions.last()
        set(value) {
            // The change is applied before the field is stored, so a throw keeps the old value;
            // setting an equal value does nothing.
            if (value != field) {
                applyResolutionChange(value, orientation)
                field = value
            }
        }

    override var orientation: Int = initialOrientation
        set(value) {
            if (value != field) {
                applyResolutionChange(resolution, value)
                field = value
            }
        }

    /**
     * Declared above init because property initializers and init blocks run in source order, and
     * init registers this callback.
     */
    private val mediaProjectionCallback = object : MediaProjection.Callback() {
        override fun onStop() {
            mediaSourceStoppedCallback.invoke()
        }
    }
    private var imageReader: ImageReader
    private val virtualDisplay: VirtualDisplay

    init {
        val width = if (initialOrientation == ORIENTATION_PORTRAIT) resolution.width else resolution.height
        val height = if (initialOrientation == ORIENTATION_PORTRAIT) resolution.height else resolution.width

        // The reader buffers two images; getImage only ever takes the latest one.
        imageReader = ImageReader.newInstance(
            width,
            height,
            PixelFormat.RGBA_8888,
            2
        )

        mediaProjection.registerCallback(mediaProjectionCallback, null)

        virtualDisplay = mediaProjection.createVirtualDisplay(
            "sharing_display",
            width,
            height,
            displayMetrics.densityDpi,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
            imageReader.surface,
            null,
            null
        )
    }

    override fun getImage(): Bitmap? {
        val image: Image? = try {
            // acquireLatestImage drops older queued images and returns null when none is ready.
            imageReader.acquireLatestImage()
        } catch (e: RuntimeException) {
            //handle imageReader already being disposed
            logger.error("RuntimeException while trying to acquire latest image: imageReader is disposed.")
            null
        }

        image?.let {
            return try {
                val plane = it.planes[0]
                val buffer = plane.buffer
                val pixelStride = plane.pixelStride
                // Rows can be padded beyond width * pixelStride bytes, so the bitmap is widened by
                // the padding in pixels to match the buffer's layout for copyPixelsFromBuffer. For
                // example, width 720, pixelStride 4 and rowStride 2944 give 64 bytes of padding
                // and a 736-pixel-wide bitmap.
                val rowPadding = plane.rowStride - pixelStride * it.width
                val bitmap = Bitmap.createBitmap(
                    it.width + rowPadding / pixelStride,
                        it.height,
                        Bitmap.Config.ARGB_8888
                )
                bitmap.copyPixelsFromBuffer(buffer)
                bitmap
            } catch (e: IllegalStateException) {
                logger.error("IllegalStateException while accessing Image object. Skipping malformed Image.")
                null
            } finally {
                // Closing in finally hands the image back to the reader even on failure, so its
                // two slots do not stay occupied.
                it.close()
            }
        }
        return null
    }

    override fun dispose() {
        // Unregistering first keeps the projection stop below from reaching
        // mediaSourceStoppedCallback.
        mediaProjection.unregisterCallback(mediaProjectionCallback)
        virtualDisplay.release()
        imageReader.close()
        mediaProjection.stop()
    }

    override fun increaseResolution() {
        if(resolution == availableResolutions.last()) {
            logger.warn("Can not further increase the resolution.")
            return
        }

        // Steps to the next larger entry in the list.
        val index = availableResolutions.indexOf(resolution) + 1
        resolution = availableResolutions[index]
    }

    /**
     * Returns true only when it stepped down by one entry.
     */
    override fun decreaseResolution() =
        if(resolution == availableResolutions.first()) {
            logger.warn("Can not further decrease the resolution.")
            false
        } else {
            val index = availableResolutions.indexOf(resolution) - 1
            resolution = availableResolutions[index]
            true
        }

    private fun applyResolutionChange(resolution: Resolution, orientation: Int) {
        // A non-portrait orientation swaps the portrait-held pair, so 720x1280 becomes a 1280x720
        // display.
        val width = if (orientation == ORIENTATION_PORTRAIT) resolution.width else resolution.height
        val height = if (orientation == ORIENTATION_PORTRAIT) resolution.height else resolution.width
        val oldImageReader = imageReader
        virtualDisplay.resize(
            width,
            height,
            displayMetrics.densityDpi
        )
        imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2)
        // The display is pointed at the new reader's surface before the old reader is closed, so
        // it never renders into a closed surface.
        virtualDisplay.surface = imageReader.surface
        oldImageReader.close()
    }

    private fun defaultResolutions(): List<Resolution> {
        // Heights follow the long-to-short side ratio; for example, a 1080x2400 screen gives
        // 2.222…, so 480 becomes 1066.
        val ratio = screenHeight.toDouble() / screenWidth
        return arrayListOf(
            Resolution (480, (480 * ratio).toInt()),
            Resolution (540, (540 * ratio).toInt()),
            Resolution (720, (720 * ratio).toInt()),
            Resolution (900, (900 * ratio).toInt()),
            Resolution (1080, (1080 * ratio).toInt())
        )
    }

    private fun scaledResolutionsFromMaxSize(): List<Resolution> {
        val ratio = screenWidth.toDouble() / screenHeight
        // For example, maxFrameHeight 1280 on a 1080x1920 screen gives maxWidth 720 and a smallest
        // step of 480x853.
        val maxWidth = (maxFrameHeight * ratio).toInt()
        return (8..12).map { Resolution(
                maxWidth * it / 12,
                maxFrameHeight * it / 12
        )
        }
    }
}
