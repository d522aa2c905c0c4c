/*
 * Paints a drawable as a repeating pattern. The drawable is turned into a bitmap shader once, when
 * the object is built, and kept in a Paint that every draw reuses.
 */
package com.jaltatia.android.spaces.utilities

import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap

/**
 * Fills its bounds with [drawable] repeated (or mirrored, or clamped) as [tileMode] says, e.g. a
 * patterned background.
 */
class TileDrawable(drawable: Drawable, tileMode: Shader.TileMode) : Drawable() {

    private val paint = Paint().apply {
        shader = BitmapShader(drawable.toBitmap(), tileMode, tileMode)
    }

    override fun draw(canvas: Canvas) {
        // drawPaint fills the canvas's current clip, not getBounds(). The tiled shader therefore
        // covers whatever area the canvas clips to.
        canvas.drawPaint(paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
