/*
 * Extracts one frame from a video file for Glide and hands it over as a ByteBuffer. loadData
 * creates a MediaMetadataRetriever, keeps it in a field and pulls a frame sized to the
 * destination; cleanup then releases that retriever. cancel only sets a flag, which loadData
 * checks before extraction starts.
 */
package com.jaltatia.spaces.util

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.os.Build
import com.jaltatia.android.spaces.utilities.getExceptionSummary
import com.jaltatia.android.spaces.utilities.getObjectIdentity
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import java.nio.ByteBuffer
import java.util.concurrent.CancellationException
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class VideoThumbnailFetcher(val model: VideoThumbnail, private val destWidth: Int, private val destHeight: Int) : DataFetcher<ByteBuffer> {
    /**
     * Written by cancel and read by loadData, which may run on different threads, so it is
     * volatile.
     */
    @Volatile
    private var cancelled: Boolean = false
    private val log: Logger by lazy { LoggerFactory.getLogger(getObjectIdentity(this)) }

    companion object {
        /**
         * Option for getScaledFrameAtTime that picks the sync frame nearest the requested time.
         */
        private const val OPTION_OPTION_CLOSEST_SYNC = 2
    }

    @Suppress("TooGenericExceptionCaught")
    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in ByteBuffer>) {
        if (cancelled) {
            callback.onLoadFailed(CancellationException())
            return
        }
        val thumbnail: Bitmap?

        @Suppress("DEPRECATION")
        try {
            val mediaMetadataRetriever = MediaMetadataRetriever()
            // Stored before setDataSource, so cleanup() can release it even if that call throws.
            this.mediaMetadataRetriever = mediaMetadataRetriever
            mediaMetadataRetriever.setDataSource(model.path, mapOf())

            // API 27 and later scale inside the retriever; older versions fetch a full frame and
            // scale it with ThumbnailUtils. Time -1 asks for any representative frame.
            thumbnail = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                mediaMetadataRetriever.getScaledFrameAtTime(-1L, OPTION_OPTION_CLOSEST_SYNC, destWidth, destHeight)
            } else {
                ThumbnailUtils.extractThumbnail(mediaMetadataRetriever.frameAtTime, destWidth, destHeight)
            }
            // The load fails when no frame could be extracted.
            if (thumbnail == null) {
                callback.onLoadFailed(Exception("No frame could be extracted from the video"))
                return
            }
            callback.onDataReady(thumbnail.asByteBuffer)
        } catch (ex: Exception) {
            log.warn("Exception while getting video thumbnail: {}", getExceptionSummary(ex))
            // Any failure, including setDataSource on an unreadable path, is logged and reported
            // to Glide as a failed load.
            callback.onLoadFailed(ex)
        }
    }

    // initialized in loadData, needed by cleanup
    private var mediaMetadataRetriever: MediaMetadataRetriever? = null

    override fun cleanup() {
        try {
            mediaMetadataRetriever?.release()
        } catch (ex: Exception) {
            log.error("Exception while closing the MediaMetadataRetriever: {}", getExceptionSummary(ex))
        }
    }

    override fun cancel() {
        cancelled = true
    }

    /**
     * Glide's cache strategies use this source type to decide whether the fetched bytes are
     * cached.
     */
    override fun getDataSource(): DataSource {
        return DataSource.REMOTE
    }

    override fun getDataClass(): Class<ByteBuffer> {
        return ByteBuffer::class.java
    }
}
