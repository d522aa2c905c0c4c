package com.jaltatia.spaces.util

import android.content.Context
import android.content.res.Resources
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/**
 * On API 23 and later the color is resolved against this context's theme.
 */
@ColorInt fun Context.getColorCompat(@ColorRes colorId: Int) = ContextCompat.getColor(this, colorId)

/**
 * For some dumb reason, calling any getString**(...) method on [Resources] (or its sub-classes) throws
 * [Resources.NotFoundException] if asked to lookup a resource with the ID 0. So instead of checking for
 * 0 before every lookup that might pass a 0 we just wrap it in this function.
 */
fun Resources.getStringOrNull(@StringRes stringId: Int): String? {
    return if (stringId == 0) {
        null
    } else {
        // Non-zero ids that do not exist still throw Resources.NotFoundException.
        getString(stringId)
    }
}
