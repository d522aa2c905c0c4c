// Stand-in for WordPress Aztec (org.wordpress.aztec), which no registry serves: only the members
// that the app calls.
package org.wordpress.aztec.toolbar

import org.wordpress.aztec.ITextFormat

interface IAztecToolbarClickListener {
    fun onToolbarCollapseButtonClicked()
    fun onToolbarExpandButtonClicked()
    fun onToolbarFormatButtonClicked(format: ITextFormat, isKeyboardShortcut: Boolean)
    fun onToolbarHeadingButtonClicked()
    fun onToolbarHtmlButtonClicked()
    fun onToolbarListButtonClicked()
    fun onToolbarMediaButtonClicked(): Boolean
}
