package com.jaltatia.android.spaces.utilities

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.ActionBar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView

import kotlin.math.min

val View.dimensionsString get() = "$width${'\u00D7'}$height"

fun ViewGroup.inflateChildView(@LayoutRes viewId: Int, attachToRoot: Boolean = false): View = LayoutInflater.from(context).inflate(viewId, this, attachToRoot)

fun View.setVisibleAtFront() {
	visibility = View.VISIBLE
	bringToFront()
}

/**
 * Scales view to maximum resolution preserving aspect ratio inside parent using parent's current size as bounds.
 * Does nothing if view has no parent.
 * @param width width part of the expected aspect ratio.
 * @param height height part of the expected aspect ratio.
 * @return `true` if view layout size was updated, `false` otherwise.
 */
fun View.scaleUpInsideParent(width: Int, height: Int): Boolean = parent?.let { it as View }?.let { scaleToBounds(it.width, it.height, width, height) } ?: false

/**
 * Scales view to maximum resolution preserving aspect ratio inside bounds rectangle.
 * @param boundsWidth maximum available view width.
 * @param boundsHeight maximum available view height.
 * @param width width part of the expected aspect ratio.
 * @param height height part of the expected aspect ratio.
 * @return `true` if view layout size was updated, `false` otherwise.
 */
fun View.scaleToBounds(boundsWidth: Int, boundsHeight: Int, width: Int, height: Int): Boolean {
	// Picks the smaller scale so both sides fit the bounds, e.g. bounds 1080×1920 and ratio 16×9
	// give min(67.5, 213.3) = 67.5, so the view becomes 1080×607.
	val scaleBy = min(boundsWidth / width.toDouble(), boundsHeight / height.toDouble())
	// toInt() truncates, so rounding never pushes a side past its bound.
	return resize((width * scaleBy).toInt(), (height * scaleBy).toInt())
}

fun View.resize(width: Int, height: Int): Boolean {
	val params = layoutParams
	// Only reassigns when the size differs, so an unchanged size requests no new layout.
	return if (params.width != width || params.height != height) {
		params.width = width
		params.height = height
		// Reassigning layoutParams makes the view request a layout; changing the fields alone does
		// not.
		layoutParams = params
		true
	} else false
}

/**
 * Extra-large screens also count, since size constants increase with screen size.
 */
val Context.isLargeScreen get() = screenLayoutSize >= Configuration.SCREENLAYOUT_SIZE_LARGE

val Context.isPortraitMode get() = deviceOrientation == Configuration.ORIENTATION_PORTRAIT

@get:Suppress("NOTHING_TO_INLINE") inline val Context.deviceOrientation get() = resources.configuration.orientation

/**
 * screenLayout packs other bits too, so only the size bits are compared.
 */
@get:Suppress("NOTHING_TO_INLINE") private inline val Context.screenLayoutSize get() = resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK

@Suppress("NOTHING_TO_INLINE") inline fun Context.sizeFromDp(dpSize: Float): Int = resources.sizeFromDp(dpSize)

/**
 * Truncates, e.g. 3dp at density 1.75 is 5.25px and becomes 5.
 */
@Suppress("NOTHING_TO_INLINE") inline fun Resources.sizeFromDp(dpSize: Float): Int = sizeFromDpF(dpSize).toInt()

@Suppress("NOTHING_TO_INLINE") inline fun Context.sizeFromDpF(dpSize: Float): Float = resources.sizeFromDpF(dpSize)

fun Resources.sizeFromDpF(dpSize: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpSize, displayMetrics)

val Activity.rootView: View get() = window.decorView.rootView

/**
 * Relative drawables are ordered start, top, end, bottom; setters keep the other three.
 */
var TextView.drawableStart: Drawable?
	get() = compoundDrawablesRelative[0]
	set(value) = setCompoundDrawablesRelativeWithIntrinsicBounds(value, compoundDrawablesRelative[1], compoundDrawablesRelative[2], compoundDrawablesRelative[3])

var TextView.drawableEnd: Drawable?
	get() = compoundDrawablesRelative[2]
	set(value) = setCompoundDrawablesRelativeWithIntrinsicBounds(compoundDrawablesRelative[0], compoundDrawablesRelative[1], value, compoundDrawablesRelative[3])

fun RecyclerView.endAnimations() {
	clearAnimation()

	itemAnimator?.endAnimations()
}

@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
var ActionBar.isShown
	get() = isShowing
	set(value) {
		if (value) {
			show()
		} else {
			hide()
		}
	}

/**
 * Throws ClassCastException unless the parent is a CoordinatorLayout.
 */
val View.coordinatorLayoutParams: CoordinatorLayout.LayoutParams get() = layoutParams as CoordinatorLayout.LayoutParams

var View.coordinatorLayoutAnchorGravity
	get() = coordinatorLayoutParams.anchorGravity
	set(value) {
		val params = coordinatorLayoutParams
		if (value != params.anchorGravity) {
			params.anchorGravity = value
			// Reassigned so the new gravity takes effect in a new layout.
			layoutParams = params
		}
	}

/**
 * A new Rect is filled on every access.
 */
val View.windowVisibleDisplayFrameRect get() = Rect().also(::getWindowVisibleDisplayFrame)

/**
 * Passing 0 clears the top, end and bottom drawables.
 */
fun TextView.setStartDrawable(@DrawableRes drawable: Int) = setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, 0, 0, 0)

fun ProgressBar.resetProgress() {
	progress = 0
}

/**
 * The accessor forms of [rootView], [drawableStart] and [drawableEnd].
 */
@JvmName("rootViewOf")
fun Activity.getRootView(): View = rootView

@JvmName("drawableStartOf")
fun TextView.setDrawableStart(drawable: Drawable?) {
	drawableStart = drawable
}

@JvmName("drawableEndOf")
fun TextView.setDrawableEnd(drawable: Drawable?) {
	drawableEnd = drawable
}

fun Context.getLayoutInflater(): LayoutInflater = LayoutInflater.from(this)

@JvmName("layoutInflaterOf")
fun getLayoutInflater(context: Context): LayoutInflater = context.getLayoutInflater()

@JvmName("endAnimationsOf")
fun endAnimations(recyclerView: RecyclerView) = recyclerView.endAnimations()

@JvmName("resetProgressOf")
fun resetProgress(progressBar: ProgressBar) = progressBar.resetProgress()
