// Stand-in for WordPress Aztec (org.wordpress.aztec), which no registry serves: only the members
// that the app calls.
package org.wordpress.aztec.plugins.visual2html

import android.text.style.CharacterStyle
import org.wordpress.aztec.plugins.IAztecPlugin

/** Writes the HTML around the text of a span that it handles. */
interface IInlineSpanHandler : IAztecPlugin {
    fun canHandleSpan(span: CharacterStyle): Boolean
    fun handleSpanStart(html: StringBuilder, span: CharacterStyle)
    fun handleSpanEnd(html: StringBuilder, span: CharacterStyle)
}
