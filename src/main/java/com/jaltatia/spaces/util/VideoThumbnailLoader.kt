package com.jaltatia.spaces.util

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import java.nio.ByteBuffer

/**
 * Glide loader for [VideoThumbnail]: the frame comes from [VideoThumbnailFetcher], cached under the
 * thumbnail's id.
 */
class VideoThumbnailLoader : ModelLoader<VideoThumbnail, ByteBuffer> {
    override fun buildLoadData(model: VideoThumbnail, width: Int, height: Int, options: Options): ModelLoader.LoadData<ByteBuffer> =
        ModelLoader.LoadData(ObjectKey(model.id), VideoThumbnailFetcher(model, width, height))

    override fun handles(model: VideoThumbnail): Boolean = true
}
