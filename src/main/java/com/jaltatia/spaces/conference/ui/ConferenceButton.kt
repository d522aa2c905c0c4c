/*
 * A button whose setImageResource places the drawable above the text, as a top compound drawable
 * at its intrinsic size.
 */
package com.jaltatia.spaces.conference.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

open class ConferenceButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {

    open fun setImageResource(resId: Int) = setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0)
}
