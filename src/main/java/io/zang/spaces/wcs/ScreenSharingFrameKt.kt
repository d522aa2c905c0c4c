/*
 * Decodes binary screen sharing messages into frame events. The first byte selects the start,
 * block or end case. Each parser reads fixed-width fields in order from a ByteBuffer positioned at
 * that byte, using the buffer's byte order, which is big-endian by default. Block payloads must
 * match a per-type header and their declared length. Unknown tags, frame types and image types
 * raise ScreenSharingFrameParseException.
 */
@file:JvmName("ScreenSharingFrameKt")

package io.zang.spaces.wcs

import io.zang.spaces.util.byteArrayOf
import io.zang.spaces.wcs.FrameImageType.JPG
import io.zang.spaces.wcs.FrameImageType.PNG
import java.nio.ByteBuffer
import java.util.Date
import okio.ByteString
import okio.ByteString.Companion.toByteString

/**
 * Parses a screen sharing frame data message into a start, block or end event.
 */
@Throws(ScreenSharingFrameParseException::class)
internal fun parseScreenSharingFrameData(data: ByteString): ScreenSharingFrameEvent =
    when (data[0].toInt()) {
        0x00 -> parseScreenSharingFrameStartData(data.asByteBuffer())
        0x01 -> parseScreenSharingFrameBlockData(data.asByteBuffer())
        // End messages carry no fields, so nothing after the tag is read.
        0x03 -> ScreenSharingFrameEnd
        else -> throw ScreenSharingFrameParseException("The tag type ${data[0]} is not recognized.")
    }

/**
 * Each header is compared with the first four payload bytes when a block declares that image type.
 */
private val jpgImageHeader = byteArrayOf(0xff, 0xd8, 0xff, 0xe0)
private val pngImageHeader = byteArrayOf(0x89, 0x50, 0x4e, 0x47)

@Throws(ScreenSharingFrameParseException::class)
private fun parseScreenSharingFrameStartData(buffer: ByteBuffer): ScreenSharingFrameStart {
    // Skips the tag ID, expected to be 0x00.
    buffer.get().also { require(it == 0x00.toByte()) }

    // The start layout is tag (1 byte), frame type (1), width (2), height (2) and timestamp (8),
    // which is read as milliseconds for Date.
    val type = parseFrameByte(buffer.get())
    val width = buffer.short
    val height = buffer.short
    val timestamp = Date(buffer.long)
    return ScreenSharingFrameStart(type, width, height, timestamp)
}

@Throws(ScreenSharingFrameParseException::class)
private fun parseScreenSharingFrameBlockData(buffer: ByteBuffer): ScreenSharingFrameBlock {
    // Skips the tag ID, expected to be 0x01.
    buffer.get().also { require(it == 0x01.toByte()) }

    // The block header is tag (1), width, height, x and y (2 each), image type (1), content length
    // (4) and queue size (4), so the payload begins at byte 18.
    val width: Short = buffer.short
    val height: Short = buffer.short
    val x: Short = buffer.short
    val y: Short = buffer.short
    val type: FrameImageType = parseFrameImageTypeByte(buffer.get())
    val imageContentLength: Int = buffer.int
    val blocksQueueSize: Int = buffer.int
    // Everything after the 18-byte header is payload. For example, a 1018-byte message gives 1000
    // bytes, and imageContentLength must then be 1000.
    val imageData: ByteString = buffer.slice().toByteString()

    // The header check runs first, so a payload with a wrong header is reported that way even if
    // its length also differs.
    if (type == JPG && !imageData.startsWith(jpgImageHeader)) {
        throw ScreenSharingFrameParseException("The image payload is not a valid JPG.")
    } else if (type == PNG && !imageData.startsWith(pngImageHeader)) {
        throw ScreenSharingFrameParseException("The image payload is not a valid PNG.")
    } else if (imageContentLength != imageData.size) {
        throw ScreenSharingFrameParseException(
            "The message size (${imageData.size}) and image payload length " +
                "($imageContentLength) are inconsistent."
        )
    }

    return ScreenSharingFrameBlock(
        width, height, x, y, type, imageContentLength, blocksQueueSize, imageData)
}

private fun parseFrameByte(b: Byte): FrameType =
    when (b.toInt()) {
        0x00 -> FrameType.INTRA_FRAME
        0x01 -> FrameType.KEY_FRAME
        else -> throw ScreenSharingFrameParseException("The frame type $b is not recognized.")
    }

private fun parseFrameImageTypeByte(b: Byte): FrameImageType =
    when (b.toInt()) {
        0x00 -> JPG
        0x01 -> PNG
        else -> throw ScreenSharingFrameParseException("The frame image type $b is not recognized.")
    }
