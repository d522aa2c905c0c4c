package com.jaltatia.spaces.ui.keypad

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.jaltatia.spaces.R

/**
 * A keypad key: its character over a subtitle (the letters, or what a long press enters), both
 * children given in the layout; the subtitle has the id "subtitle".
 */
class KeypadButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Hides the subtitle but keeps its room, so the keys stay aligned.
     */
    fun setSubtitleInvisible(invisible: Boolean) {
        findViewById<View>(R.id.subtitle)?.visibility = if (invisible) View.INVISIBLE else View.VISIBLE
    }
}
