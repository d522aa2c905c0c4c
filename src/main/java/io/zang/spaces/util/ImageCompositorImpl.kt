/*
 * Keeps one ARGB_8888 bitmap as a frame buffer that the callbacks paint into and then hand to
 * imageReporter. A keyframe sizes and clears the buffer. An intraframe first repaints the last
 * reported image. Frame data draws decoded patches at their offsets, and frame end snapshots the
 * buffer and reports it. Every callback takes the same lock before touching bitmap, canvas or
 * lastImage.
 */
package io.zang.spaces.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

import com.jaltatia.spaces.util.runWithDefaultDispatcher
import com.briveza.log.UcLog

import java.util.concurrent.locks.ReentrantLock

import kotlin.concurrent.withLock

import okio.ByteString

class ImageCompositorImpl(private val imageReporter: (Bitmap) -> Unit) : ImageCompositor{

    private val logTag: String = "ImageCompositor"
    private val lock = ReentrantLock()
    private val paint = Paint()

    //The actual bitmap we draw on
    private val bitmapConfig = Bitmap.Config.ARGB_8888
    /**
     * Starts as a 1x1 placeholder so canvas always has a target; the first keyframe with a real
     * size replaces it.
     */
    private var bitmap = createDummyBitmap()

    //Initialize canvas with dummy bitmap
    private var canvas = Canvas(bitmap)

    //Copy of last image we sent - used for intra frames
    private var lastImage = createDummyBitmap()

    override fun onKeyframe(width: Int, height: Int) {
        runWithDefaultDispatcher {
            lock.withLock {

                //Re-create bitmap if needed
                if (width != bitmap.width || height != bitmap.height) {
                    // TODO create canvas that matches the aspect ratio
                    bitmap = Bitmap.createBitmap(width, height, bitmapConfig)
                    // A canvas draws into one bitmap, so it is rebuilt with it. For example, a
                    // 640x480 keyframe after the placeholder builds a new buffer, while a second
                    // 640x480 keyframe only clears.
                    canvas = Canvas(bitmap)
                }

                //Clear the canvas to black
                val wholeCanvas = Rect(0, 0, width, height)
                canvas.drawRect(wholeCanvas, paint)
            }
        }
    }

    override fun onIntraframe() {
        runWithDefaultDispatcher {
            lock.withLock {
                // Patches from onFrameData then update the previous frame instead of a cleared
                // buffer.
                canvas.drawBitmap(lastImage, 0f, 0f, paint)
            }
        }
    }

    override fun onFrameData(x: Int, y: Int, data: ByteString) {
        runWithDefaultDispatcher {
            lock.withLock {
                // Undecodable data gives null, so that patch is skipped and logged while the frame
                // continues.
                BitmapFactory.decodeByteArray(data.toByteArray(), 0, data.size)?.let { frameBitmap ->
                    canvas.drawBitmap(frameBitmap, x.toFloat(), y.toFloat(), paint)
                } ?: run {
                    UcLog.w(logTag, "Failed to decode bitmap: $data")
                }
            }
        }
    }

    override fun onFrameEnd() {
        runWithDefaultDispatcher {
            lock.withLock {
                // Reports an immutable copy, so drawing the next frame does not change what the
                // reporter got.
                lastImage = bitmap.copy(bitmapConfig, false)
                imageReporter(lastImage)
            }
        }
    }

    private fun createDummyBitmap() = Bitmap.createBitmap(1, 1, bitmapConfig)

}
