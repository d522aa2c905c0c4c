/*
 * Draws concentric stroked rings around the view's centre that drift outward in an endless loop,
 * then paints a radial gradient over them with SRC_IN so they fade away from the centre. Ring
 * geometry and the gradient are computed in onSizeChanged. Attaching starts a ValueAnimator that
 * feeds an offset from 0 to waveGap, which onDraw adds to every ring's radius, and detaching
 * cancels it. Because the offset wraps after exactly one gap, each restart looks seamless.
 */
package com.jaltatia.spaces.conference.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RadialGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.jaltatia.spaces.R
import kotlin.math.hypot

class WavesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.wavesViewStyle
) : View(context, attrs, defStyleAttr) {
    private val wavePaint: Paint
    private val gradientPaint: Paint
    private val waveGap: Float
    private var maxRadius = 0f
    private var initialRadius = 0f
    private var waveAnimator: ValueAnimator? = null
    private var waveRadiusOffset = 0f
    private var center = PointF(0f, 0f)
    private var waveColor = Color.LTGRAY
    private var gradientColors: IntArray

    private fun modifyAlpha(color: Int, alpha: Float): Int {
        // Keeps the RGB bits and replaces the alpha byte with alpha scaled to 0..255, so 0.8f
        // gives 204 (0xCC) and 0.05f gives 12.
        return color and 0x00ffffff or ((alpha * 0xff).toInt() shl 24)
    }

    private fun setWaveRadiusOffset(v: Float) {
        waveRadiusOffset = v
        postInvalidateOnAnimation()
    }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.WavesView, defStyleAttr, 0)
        waveColor = a.getColor(R.styleable.WavesView_waveColor, Color.LTGRAY)
        // Gradient stops run from the full wave colour at the centre to 80% and then 5% alpha at
        // the edge of the gradient radius.
        gradientColors = intArrayOf(waveColor, modifyAlpha(waveColor, 0.8f), modifyAlpha(waveColor, 0.05f))
        wavePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = waveColor
            strokeWidth = a.getDimension(R.styleable.WavesView_waveStrokeWidth, 0f)
            style = Paint.Style.STROKE
        }
        gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        }
        // Falls back to 50 px when the attribute is not set.
        waveGap = a.getDimension(R.styleable.WavesView_waveGap, 50f)
        a.recycle()
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        // Zero sizes are skipped, which keeps the previous geometry and also keeps the
        // RadialGradient radius (width / 3) above zero.
        if (width != 0 && height != 0) {
            center.set(width / 2f, height / 2f)
            // Half the diagonal times 1.3, so the rings reach past the corners; a 400x300 view has
            // centre (200,150), hypot 250 and maxRadius 325.
            maxRadius = hypot(
                center.x.toDouble(),
                center.y.toDouble()
            ).toFloat() * 1.3f
            // Width divided by the gap, not a pixel distance; 400 px with a 50 px gap starts the
            // first ring at radius 8.
            initialRadius = width.toFloat() / waveGap
            gradientPaint.shader = RadialGradient(
                center.x,
                center.y,
                width / 3f,
                gradientColors,
                null,
                Shader.TileMode.CLAMP
            )
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Rings are spaced waveGap apart from the animated start radius. When the offset wraps
        // from waveGap back to 0, the whole set shifts by one gap, so the outermost ring drops out
        // as a new one appears.
        var r = initialRadius + waveRadiusOffset
        while (r < maxRadius) {
            canvas.drawCircle(center.x, center.y, r, wavePaint)
            r += waveGap
        }
        // Fills the canvas with the gradient under SRC_IN, which keeps source colour only where
        // the destination already has coverage.
        canvas.drawPaint(gradientPaint)
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new animator is created on each attach, running the offset linearly from 0 to waveGap
        // every 1.5 s and restarting forever.
        waveAnimator = ValueAnimator.ofFloat(0f, waveGap).apply {
            addUpdateListener { animation -> setWaveRadiusOffset(animation.animatedValue as Float) }
            duration = 1500L
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            start()
        }
    }

    override fun onDetachedFromWindow() {
        waveAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * Cancels the animation by running the full detach path, including View's own
     * onDetachedFromWindow.
     */
    fun stop() {
        onDetachedFromWindow()
    }
}
