// Stand-in for WordPress Aztec (org.wordpress.aztec), which no registry serves: only the members
// that the app calls.
package org.wordpress.aztec

/** A format the toolbar applies. */
interface ITextFormat

/** The formats of this editor: inline styles and the bullet list. */
enum class AztecTextFormat : ITextFormat {
    FORMAT_BOLD,
    FORMAT_ITALIC,
    FORMAT_UNDERLINE,
    FORMAT_STRIKETHROUGH,
    FORMAT_UNORDERED_LIST,
}
