package com.jaltatia.android.spaces.wcs

import com.jaltatia.android.spaces.utilities.byteArrayOf
import java.nio.ByteBuffer
import okio.ByteString
import okio.ByteString.Companion.toByteString

private val JPG_IMAGE_HEADER =
    byteArrayOf(255, 216, 255, 224)
private val PNG_IMAGE_HEADER =
    byteArrayOf(137, 80, 78, 71)

@Throws(ScreenSharingFrameParseException::class)
fun parseScreenSharingFrameData(data: ByteString): WcsScreenSharingFrameTag {
    // Dispatches on the first byte only. An empty ByteString throws from data[0] instead of
    // reaching the else branch.
    return when (data[0]) {
        // Each parser gets a fresh buffer at position 0 and reads the tag byte again as its own
        // check.
        FrameTagType.START_TAG.binaryValue -> parseScreenSharingFrameStartData(data.asByteBuffer())
        FrameTagType.BLOCK_TAG.binaryValue -> parseScreenSharingFrameBlockData(data.asByteBuffer())
        // The end tag has no fields, so the shared object is returned without reading further.
        FrameTagType.END_TAG.binaryValue -> WcsScreenSharingFrameEndTag
        FrameTagType.CURSOR_TAG.binaryValue -> parseScreenSharingCursorData(data.asByteBuffer())
        else -> throw ScreenSharingFrameParseException("The tag type ${data[0]} is not recognized.")
    }
}

@Throws(ScreenSharingFrameParseException::class)
private fun parseScreenSharingFrameStartData(buffer: ByteBuffer): WcsScreenSharingFrameStartTag {
    // Check the frame tag type (this method should be called only when frame type is START_TAG)
    require(buffer.get() == FrameTagType.START_TAG.binaryValue)
    // Read data from the buffer
    val type: FrameType = parseFrameByte(buffer.get())
    // Multi-byte fields are read big-endian, the ByteBuffer default, matching the Guava byte
    // arrays used when encoding. Input that is too short throws BufferUnderflowException.
    val width: Short = buffer.short
    val height: Short = buffer.short
    val clientTimestamp: Long = buffer.long
    // Return the parsed tag
    return WcsScreenSharingFrameStartTag(type, width, height, clientTimestamp)
}

@Throws(ScreenSharingFrameParseException::class)
private fun parseScreenSharingFrameBlockData(buffer: ByteBuffer): WcsScreenSharingFrameBlockTag {
    // Check the frame tag type (this method should be called only when frame type is BLOCK_TAG)
    require(buffer.get() == FrameTagType.BLOCK_TAG.binaryValue)
    // Read data from the buffer
    val width: Short = buffer.short
    val height: Short = buffer.short
    val x: Short = buffer.short
    val y: Short = buffer.short
    val imageType: FrameImageType = parseFrameImageTypeByte(buffer.get())
    val imageContentLength: Int = buffer.int
    val blocksQueueSize: Int = buffer.int
    // Everything after the 18-byte header is taken as the image payload.
    val imageData: ByteString = buffer.slice().toByteString()
    // Validate image data
    if (imageType == FrameImageType.JPG && !imageData.startsWith(JPG_IMAGE_HEADER)) {
        throw ScreenSharingFrameParseException("The image payload is not a valid JPG.")
    } else if (imageType == FrameImageType.PNG && !imageData.startsWith(PNG_IMAGE_HEADER)) {
        throw ScreenSharingFrameParseException("The image payload is not a valid PNG.")
    }
    // The declared length must equal the remaining bytes exactly, so trailing data is rejected.
    if (imageContentLength != imageData.size) {
        throw ScreenSharingFrameParseException("The message size (${imageData.size}) and image payload length ($imageContentLength) are inconsistent.")
    }
    // Return the parsed tag
    return WcsScreenSharingFrameBlockTag(
        width,
        height,
        x,
        y,
        imageType,
        imageContentLength,
        blocksQueueSize,
        imageData
    )
}

private fun parseScreenSharingCursorData(buffer: ByteBuffer): WcsScreenSharingCursorTag {
    // Check the frame tag type (this method should be called only when frame type is CURSOR_TAG)
    require(buffer.get() == FrameTagType.CURSOR_TAG.binaryValue)
    // Read data from the buffer
    val x: Short = buffer.short
    val y: Short = buffer.short
    val timestamp: Long = buffer.long
    // Return the parsed tag
    return WcsScreenSharingCursorTag(x, y, timestamp)
}

@Throws(ScreenSharingFrameParseException::class)
private fun parseFrameByte(value: Byte): FrameType {
    return if (value == FrameType.INTRA_FRAME.binaryValue) {
        FrameType.INTRA_FRAME
    } else if (value == FrameType.KEY_FRAME.binaryValue) {
        FrameType.KEY_FRAME
    } else {
        throw ScreenSharingFrameParseException("The frame type $value is not recognized.")
    }
}

@Throws(ScreenSharingFrameParseException::class)
private fun parseFrameImageTypeByte(value: Byte): FrameImageType {
    return if (value == FrameImageType.JPG.binaryValue) {
        FrameImageType.JPG
    } else if (value == FrameImageType.PNG.binaryValue) {
        FrameImageType.PNG
    } else {
        throw ScreenSharingFrameParseException("The frame image type $value is not recognized.")
    }
}

/**
 * Copies value into this receiver starting at index shiftBy. It throws if shiftBy + value.size
 * exceeds this size.
 */
fun ByteArray.add(shiftBy: Int, value: ByteArray) {
    for (i in value.indices) {
        this[shiftBy + i] = value[i]
    }
}
