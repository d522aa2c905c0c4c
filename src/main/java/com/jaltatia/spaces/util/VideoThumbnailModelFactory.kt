/*
 * Glide factory that builds a new VideoThumbnailLoader on each call, so VideoThumbnail models load
 * as ByteBuffer data; it holds no state, so teardown has nothing to release.
 */
package com.jaltatia.spaces.util

import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.nio.ByteBuffer

class VideoThumbnailModelFactory : ModelLoaderFactory<VideoThumbnail, ByteBuffer> {
    override fun build(unused: MultiModelLoaderFactory): ModelLoader<VideoThumbnail, ByteBuffer> {
        return VideoThumbnailLoader()
    }

    override fun teardown() {
    }
}
