package com.jaltatia.android.spaces.wcs

import android.graphics.Bitmap
import com.jaltatia.android.spaces.screenshare.AbstractScreenSharingFramesEncoder
import com.jaltatia.android.spaces.screenshare.ScreenSharingFramesEncoderListener
import kotlinx.coroutines.CoroutineDispatcher
import okio.ByteString.Companion.toByteString
import java.io.ByteArrayOutputStream

/**
 * suggestedScreenSharingQuality must be 0..10; any other value makes the qualityMap lookup throw
 * during compression.
 */
class WcsScreenSharingFramesEncoder (
    private val suggestedScreenSharingQuality: Int, // index into [qualityMap], 0-10
    screenSharingEncoderCoroutineDispatcher: CoroutineDispatcher,
    listener: ScreenSharingFramesEncoderListener<WcsScreenSharingFrame>,
) : AbstractScreenSharingFramesEncoder<WcsScreenSharingFrame>(screenSharingEncoderCoroutineDispatcher, listener) {

    /**
     * WCS screen sharing parameters
     */
    override val maximumFrameRate = 6

    override val minimumFrameRate = 1

    /**
     * Current frame rate
     */
    override var frameRate: Int = maximumFrameRate

    /**
     * WCS screen sharing private
     */
    // WCS defines key frames as fixed number 8x8 image blocks
    private val blockRows = 8.toDouble()
    private val blockColumns = 8.toDouble()
    private val blocksPerKeyFrame = (blockRows*blockColumns).toInt()
    /**
     * Index 4, for example, maps to JPEG quality 12.
     */
    private var qualityMap = (0..10).map { it * 3 } // JPEG 0-30 in 3% steps
    private var lastFrame: WcsScreenSharingFrame? = null

    private var framesCounter = 0

    /**
     * Creation of key frames is expensive for the CPU, hence a full key frame is sent at most once per
     * frameRate * 5 frames. In between, intra frames are sent. Intra frame is a difference between
     * last two frames.
     */
    override fun composeFrame(bitmap: Bitmap) : WcsScreenSharingFrame {
        // The full key frame is built on every call, even when an intra frame is sent, because it
        // is both the source of the diff and the next lastFrame.
        val keyFrame = createKeyFrame(bitmap)
        // With frameRate 6, a key frame is forced once the counter reaches 30, so each key frame
        // is followed by 30 intra frames, about 5 s at 6 fps.
        val frame =
            if (lastFrame == null || lastFrame?.width != bitmap.width.toShort() || lastFrame?.height != bitmap.height.toShort() || framesCounter >= frameRate * 5) {
                /**
                 * Key frame can be created when it's very first frame of sequence or
                 * when dimensions are changed or every 5 seconds
                 * to prevent frame drops in WCS
                 */
                framesCounter = 0
                keyFrame
            } else {
                /**
                 * Create an intra frame - the difference between previous and current key frame
                 */
                ++framesCounter
                createIntraFrame(keyFrame)
            }
        // The full key frame is stored, not the intra diff, so the next diff is made against the
        // complete previous picture.
        lastFrame = keyFrame
        return frame
    }

    private fun createKeyFrame(bitmap: Bitmap): WcsScreenSharingFrame {
        // Ceil makes the blocks cover the whole bitmap; e.g. width 100 gives block width 13, and
        // the last column is clipped to 100 - 91 = 9 px.
        val blockWidth = Math.ceil((bitmap.width / blockColumns)).toInt()
        val blockHeight = Math.ceil((bitmap.height / blockRows)).toInt()
        val screenSharingFrame = WcsScreenSharingFrame(
            FrameType.KEY_FRAME,
            bitmap.width.toShort(),
            bitmap.height.toShort()
        )
        // The last row and column are clipped to the pixels that remain.
        for (blockY in 0 until bitmap.height step blockHeight) {
            val actualBlockHeight =
                if ((blockY + blockHeight) > bitmap.height) {
                    bitmap.height - blockY
                } else {
                    blockHeight
                }
            for (blockX in 0 until bitmap.width step blockWidth) {
                val actualBlockWidth =
                    if ((blockX + blockWidth) > bitmap.width) {
                        bitmap.width - blockX
                    } else {
                        blockWidth
                    }
                val block = Bitmap.createBitmap(
                    /* source = */ bitmap,
                    /* x = */ blockX,
                    /* y = */ blockY,
                    /* width = */ actualBlockWidth,
                    /* height = */ actualBlockHeight
                )
                val stream = ByteArrayOutputStream()
                block.compress(
                    /* format = */ Bitmap.CompressFormat.JPEG,
                    /* quality = */ qualityMap[suggestedScreenSharingQuality],
                    /* stream = */ stream
                )
                val blockImageData = stream.toByteArray()
                block.recycle()
                screenSharingFrame.screenSharingFrameBlockTags.add(
                    WcsScreenSharingFrameBlockTag(
                        width = actualBlockWidth.toShort(),
                        height = actualBlockHeight.toShort(),
                        x = blockX.toShort(),
                        y = blockY.toShort(),
                        imageType = FrameImageType.JPG,
                        imageContentLength = blockImageData.size,
                        blocksQueueSize = 0,
                        imageData = blockImageData.toByteString()
                    )
                )
            }
        }
        return screenSharingFrame
    }

    private fun createIntraFrame(keyFrame: WcsScreenSharingFrame): WcsScreenSharingFrame {
        // Intra frames carry width and height 0 and only the changed blocks.
        val screenSharingFrame = WcsScreenSharingFrame(FrameType.INTRA_FRAME, 0, 0)
        (0 until blocksPerKeyFrame).forEach { blockId ->
            val previousBlockTag = lastFrame!!.screenSharingFrameBlockTags[blockId]
            val currentBlockTag = keyFrame.screenSharingFrameBlockTags[blockId]
            // Blocks are compared by their compressed JPEG bytes; ByteString equality compares
            // content, so only blocks whose bytes changed are sent.
            if (previousBlockTag.imageData != currentBlockTag.imageData) {
                screenSharingFrame.screenSharingFrameBlockTags.add(currentBlockTag)
            }
        }
        return screenSharingFrame
    }
}
