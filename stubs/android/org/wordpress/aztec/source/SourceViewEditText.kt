// Stand-in for WordPress Aztec (org.wordpress.aztec), which no registry serves: only the members
// that the app calls.
package org.wordpress.aztec.source

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** The editor of the HTML source. */
open class SourceViewEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /** Calypso mode (paragraphs as blank lines) is not supported: the source stays plain HTML. */
    var isInCalypsoMode = false
        private set

    fun setCalypsoMode(isCompatibleWithCalypso: Boolean) {
        isInCalypsoMode = isCompatibleWithCalypso
    }
}
