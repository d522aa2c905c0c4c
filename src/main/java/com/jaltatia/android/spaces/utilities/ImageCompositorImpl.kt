/*
 * Builds a remote screen image from frame messages and hands each finished frame to imageReporter,
 * with the cursor drawn on top when its position is known. A frame begins with onKeyframe, which
 * clears a full-size canvas, or with onIntraframe, which starts from the last finished image.
 * Decoded tiles then arrive through onFrameData at their x,y offsets, and onFrameEnd takes a
 * snapshot of the working bitmap. Every method runs under one lock, which guards the working
 * bitmap, its canvas, the snapshot and the cursor position.
 */
package com.jaltatia.android.spaces.utilities

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

import java.util.concurrent.locks.ReentrantLock

import kotlin.concurrent.withLock

import okio.ByteString

import org.slf4j.LoggerFactory

class ImageCompositorImpl(private val cursorBitmap: Bitmap,
                          private val imageReporter: (Bitmap) -> Unit
) : ImageCompositor {

    private val log = LoggerFactory.getLogger("ImageCompositor")
    private val lock = ReentrantLock()
    private val paint = Paint()

    private val bitmapConfig = Bitmap.Config.ARGB_8888

    /**
     * Starts as a 1x1 placeholder, so the first onKeyframe of any other size allocates a real
     * bitmap.
     */
    private var bitmap = this.createDummyBitmap()
    private var canvas = Canvas(this.bitmap)
    private var lastImage = this.createDummyBitmap()
    private var cursorPosition: Pair<Float, Float>? = null

    override suspend fun onKeyframe(width: Int, height: Int) {
        this.lock.withLock {
            // A keyframe of the same size reuses the bitmap. A new size also drops the cursor
            // until the next onCursorPosition.
            if (width != this.bitmap.width || height != this.bitmap.height) {
                this.bitmap = Bitmap.createBitmap(width, height, this.bitmapConfig)
                this.canvas = Canvas(this.bitmap)
                this.cursorPosition = null
            }

            // The default Paint is an opaque black fill, so this clears the whole frame.
            this.canvas.drawRect(Rect(0, 0, width, height), this.paint)
        }
    }

    override suspend fun onIntraframe() {
        this.lock .withLock {
            // The frame starts from the last finished image, so any area no tile covers keeps its
            // previous content.
            this.canvas.drawBitmap(this.lastImage, 0.0f, 0.0f, this.paint)
        }
    }

    override suspend fun onFrameData(x: Int, y: Int, data: ByteString) {
        this.lock.withLock {
            // Data that cannot be decoded is logged and skipped, which leaves that area unchanged.
            val bitmap = BitmapFactory.decodeByteArray(data.toByteArray(), 0, data.size)
            if (bitmap == null) {
                this.log.warn("Failed to decode bitmap: {}", data)
            }
            else {
                this.canvas.drawBitmap(bitmap, x.toFloat(), y.toFloat(), this.paint)
            }
        }
    }

    override suspend fun onFrameEnd() {
        this.lock.withLock {
            // The immutable copy keeps the reported image fixed while the next frame is drawn on
            // the working bitmap.
            this.lastImage = this.bitmap.copy(this.bitmapConfig, false)
            this.reportImage()
        }
    }

    override suspend fun onCursorPosition(x: Int, y: Int) {
        this.lock.withLock {
            this.cursorPosition = Pair(x.toFloat(), y.toFloat())
            this.reportImage()
        }
    }

    private fun createDummyBitmap(): Bitmap {
        return Bitmap.createBitmap(1, 1, this.bitmapConfig)
    }

    private fun reportImage() {
        // If the cursor is known, a new bitmap receives the snapshot plus the cursor bitmap,
        // placed with its top-left corner at the position. Otherwise the snapshot itself is passed
        // on. imageReporter runs while the lock is held.
        val bitmap = this.cursorPosition?.run {
            val bitmap = Bitmap.createBitmap(this@ImageCompositorImpl.lastImage.width, this@ImageCompositorImpl.lastImage.height, this@ImageCompositorImpl.bitmapConfig)
            val canvas = Canvas(bitmap)
            canvas.drawBitmap(this@ImageCompositorImpl.lastImage, 0.0f, 0.0f, this@ImageCompositorImpl.paint)
            canvas.drawBitmap(this@ImageCompositorImpl.cursorBitmap, this.first, this.second, this@ImageCompositorImpl.paint)
            bitmap
        }

        this.imageReporter(bitmap ?: this.lastImage)
    }

}
