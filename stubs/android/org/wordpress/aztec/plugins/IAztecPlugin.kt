// Stand-in for WordPress Aztec (org.wordpress.aztec), which no registry serves: only the members
// that the app calls.
package org.wordpress.aztec.plugins

/** A plugin added with Aztec.addPlugin. */
interface IAztecPlugin
