/*
 * A Glide transformation that crops an image to a circle and strokes a ring of one colour on its
 * edge. equals, hashCode and the disk cache key all depend on the same two values, the pixel width
 * and the colour. Glide therefore reuses a cached result only for an identical ring.
 */
package com.jaltatia.spaces.util

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.annotation.ColorInt
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Crops the picture to a circle and draws a ring of [borderColor] round it, [borderWidthDp] wide.
 */
class GlideCircleWithBorder(borderWidthDp: Int, @ColorInt private val borderColor: Int) : BitmapTransformation() {

    /**
     * Converted once from dp to pixels with the system density: 2 dp at density 3 gives 6 px.
     */
    private val borderWidth = borderWidthDp * Resources.getSystem().displayMetrics.density

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = borderColor
            strokeWidth = borderWidth
        }
        val radius = minOf(circle.width, circle.height) / 2f
        // A stroke is centred on its path, so the radius is pulled in by half the width to keep
        // the ring inside the bitmap. With radius 50 and width 6, the ring spans 44 to 50.
        Canvas(circle).drawCircle(circle.width / 2f, circle.height / 2f, radius - borderWidth / 2, paint)
        return circle
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID$borderWidth/$borderColor".toByteArray(CHARSET))
    }

    override fun equals(other: Any?) =
        other is GlideCircleWithBorder && other.borderWidth == borderWidth && other.borderColor == borderColor

    override fun hashCode() = ID.hashCode() * 31 + borderWidth.hashCode() * 17 + borderColor

    private companion object {
        const val ID = "com.jaltatia.spaces.util.GlideCircleWithBorder"
    }
}
