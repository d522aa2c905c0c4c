/*
 * Draws a title and an optional error message beside a radio button by rendering a separate layout
 * to a bitmap. That bitmap becomes the button's left compound drawable. Each constructor calls
 * init, which inflates radio_button_error_compatible without a parent, keeps its two TextViews and
 * renders once. Changing a TextView alone has no effect on screen, so setTitle and setErrorMessage
 * re-render after each change.
 */
package com.jaltatia.spaces.ui.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import com.jaltatia.spaces.R

/**
 * [RadioButton] which supports error message along with title string.
 */
class ErrorCompatibleRadioButton : AppCompatRadioButton {

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(context)
    }

    private lateinit var view: View
    private lateinit var titleView: TextView
    private lateinit var errorView: TextView

    fun setTitle(text: String?) {
        titleView.text = text
        redrawLayout()
    }

    fun setErrorMessage(text: String?) {
        errorView.text = text
        // Always made visible, even for null text; nothing in this class hides it again.
        errorView.visibility = VISIBLE
        redrawLayout()
    }

    private fun init(context: Context) {
        val inflater = LayoutInflater.from(context)
        // No parent, so the view is never attached to a window; it exists only to be drawn into a
        // bitmap.
        view = inflater.inflate(R.layout.radio_button_error_compatible, null)

        titleView = view.findViewById(R.id.title)
        errorView = view.findViewById(R.id.error_message)

        redrawLayout()
    }

    private fun redrawLayout() {
        view.isDrawingCacheEnabled = true
        // UNSPECIFIED on both axes lets the view take its natural size, for example the width of
        // its longest text.
        view.measure(
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        // Layout must follow measure so the children have positions before the cache is drawn.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view.buildDrawingCache(true)
        // Copies the cache, so the bitmap stays valid after the cache is disabled below.
        val bitmap = Bitmap.createBitmap(view.drawingCache)
        val drawable = BitmapDrawable(resources, bitmap)
        // Uses the bitmap's own size as the drawable bounds and replaces any earlier snapshot.
        setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        view.isDrawingCacheEnabled = false
    }
}
