// Stand-in for WordPress Aztec (org.wordpress.aztec), which no registry serves: only the members
// that the app calls.
package org.wordpress.aztec.plugins.html2visual

import android.text.Editable
import org.wordpress.aztec.plugins.IAztecPlugin

/** Turns an HTML element that it handles (given as its HTML) into text and spans of the editor. */
interface IHtmlContentHandler : IAztecPlugin {
    fun canHandleTag(tag: String): Boolean
    fun handleContent(content: String, output: Editable, nestingLevel: Int)
}
