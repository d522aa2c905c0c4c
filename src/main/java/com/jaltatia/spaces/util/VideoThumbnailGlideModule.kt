package com.jaltatia.spaces.util

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.module.GlideModule
import java.nio.ByteBuffer

/**
 * Lets Glide load a [VideoThumbnail] through [VideoThumbnailModelFactory]. Glide finds it by the
 * manifest's "GlideModule" meta-data.
 */
class VideoThumbnailGlideModule : GlideModule {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.prepend(VideoThumbnail::class.java, ByteBuffer::class.java, VideoThumbnailModelFactory())
    }
}
