package com.jaltatia.android.spaces.utilities

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.jaltatia.android.spaces.R

fun Context.getColorCompat(@ColorRes colorId: Int): Int {
    return ContextCompat.getColor(this, colorId)
}

fun Context.getColorStateListCompat(@ColorRes statusColor: Int): ColorStateList {
    // Builds a single-color list, so every view state gets the same color.
    return ColorStateList.valueOf(getColorCompat(statusColor))
}

/**
 * Returns a Drawable object associated with a particular resource ID.
 *
 * This is a convenience method for fetching drawables independent of the platform version and the
 * context's current theme. Always use this method when fetching drawables from application code.
 *
 * In order to ensure compatibility, this method always inflates VectorDrawables from their
 * platform-dependent implementations (AnimatedVectorDrawable on API 21+ and
 * AnimatedVectorDrawableCompat on older devices).
 *
 * @param drawableId The desired resource identifier.
 * @return Drawable An object that can be used to draw this resource.
 */
fun Context.getDrawableCompat(@DrawableRes drawableId: Int): Drawable? {
    // Returns null when the resource cannot be loaded.
    return ContextCompat.getDrawable(this, drawableId)
}

fun Context.getGradientDrawable(@DrawableRes drawableId: Int): GradientDrawable {
    // Throws if the drawable is null or not a GradientDrawable, for example a vector or layer
    // drawable.
    return getDrawableCompat(drawableId) as GradientDrawable
}

fun Resources.Theme.resourceIdFromAttribute(@AttrRes attribute: Int): Int {
    val typedValue = TypedValue()
    // resolveRefs = true follows attribute references to the final resource. If the attribute is
    // not in the theme, resourceId stays 0.
    resolveAttribute(attribute, typedValue, true)
    return typedValue.resourceId
}

val Resources.Theme.homeAsUpIndicator: Int
    get() = resourceIdFromAttribute(R.attr.homeAsUpIndicator)

/**
 * @return The string data associated with the resource or null when stringId is 0
 */
fun Resources.getStringOrNull(@StringRes stringId: Int): String? {
    // 0 is never a valid resource ID, so it serves as "no string".
    return if (stringId != 0) getString(stringId) else null
}

@JvmName("homeAsUpIndicatorOf")
fun Resources.Theme.getHomeAsUpIndicator(): Int = homeAsUpIndicator

/**
 * The same helpers called with the receiver as first argument, as some callers use them.
 */
@JvmName("colorCompatOf")
fun getColorCompat(context: Context, @ColorRes colorId: Int): Int = context.getColorCompat(colorId)

@JvmName("drawableCompatOf")
fun getDrawableCompat(context: Context, @DrawableRes drawableId: Int): Drawable? = context.getDrawableCompat(drawableId)

@JvmName("resourceIdFromAttributeOf")
fun resourceIdFromAttribute(theme: Resources.Theme, @AttrRes attribute: Int): Int = theme.resourceIdFromAttribute(attribute)
