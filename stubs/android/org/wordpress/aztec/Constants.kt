// Stand-in for WordPress Aztec (org.wordpress.aztec), which no registry serves: only the members
// that the app calls.
package org.wordpress.aztec

object Constants {
    /** Zero-width space that may end an editor's buffer. */
    const val END_OF_BUFFER_MARKER = '\u200B'
}
