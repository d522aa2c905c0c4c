/*
 * Disables the button and also fades its image to 102 of 255 alpha, then restores full opacity
 * when it is enabled again.
 */
package com.jaltatia.spaces.conference.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

/**
 * Allows for disabling the image only
 */
open class AlphaDisableImageButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageButton(context, attrs, defStyleAttr) {
    override fun setEnabled(enabled: Boolean) {
        setImageAlpha(if (enabled) 255 else 102) // 255 is 1X alpha
        super.setEnabled(enabled)
    }
}
