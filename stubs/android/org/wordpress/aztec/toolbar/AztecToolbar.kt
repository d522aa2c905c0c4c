// Stand-in for WordPress Aztec (org.wordpress.aztec), which no registry serves: only the members
// that the app calls.
package org.wordpress.aztec.toolbar

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ToggleButton
import org.wordpress.aztec.AztecText
import org.wordpress.aztec.AztecTextFormat
import org.wordpress.aztec.ITextFormat
import org.wordpress.aztec.source.SourceViewEditText

/**
 * A row of toggle buttons (bold, italic, underline, strikethrough, list) that format the editor's
 * selection and show the formats at its cursor.
 */
open class AztecToolbar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var editor: AztecText? = null
    private var listener: IAztecToolbarClickListener? = null
    private val buttons = linkedMapOf<ITextFormat, ToggleButton>()

    init {
        orientation = HORIZONTAL
        for ((format, word) in listOf(
            AztecTextFormat.FORMAT_BOLD to "Bold",
            AztecTextFormat.FORMAT_ITALIC to "Italic",
            AztecTextFormat.FORMAT_UNDERLINE to "Underline",
            AztecTextFormat.FORMAT_STRIKETHROUGH to "Strike",
            AztecTextFormat.FORMAT_UNORDERED_LIST to "List",
        )) {
            val button = ToggleButton(context).apply {
                text = word
                textOn = word
                textOff = word
                setOnClickListener { onFormatClicked(format) }
            }
            buttons[format] = button
            addView(button)
        }
    }

    /**
     * The source editor is ignored here, and the toolbar has no HTML button, unlike Aztec's
     * toolbar, which uses the source editor to switch between visual and HTML editing.
     */
    internal fun setEditor(editor: AztecText, sourceEditor: SourceViewEditText?) {
        this.editor = editor
    }

    internal fun setToolbarListener(listener: IAztecToolbarClickListener) {
        this.listener = listener
    }

    /** Unchecks every format button. */
    fun resetToggleSelection() {
        buttons.values.forEach { it.isChecked = false }
    }

    internal fun highlight(formats: Collection<ITextFormat>) {
        buttons.forEach { (format, button) -> button.isChecked = format in formats }
    }

    private fun onFormatClicked(format: ITextFormat) {
        val editor = editor ?: return
        editor.toggleFormatting(format)
        highlight(editor.appliedFormats())
        if (format == AztecTextFormat.FORMAT_UNORDERED_LIST) listener?.onToolbarListButtonClicked()
        listener?.onToolbarFormatButtonClicked(format, false)
    }
}
