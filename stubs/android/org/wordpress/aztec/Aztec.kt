// Stand-in for WordPress Aztec (org.wordpress.aztec), which no registry serves: only the members
// that the app calls.
package org.wordpress.aztec

import org.wordpress.aztec.plugins.IAztecPlugin
import org.wordpress.aztec.source.SourceViewEditText
import org.wordpress.aztec.toolbar.AztecToolbar
import org.wordpress.aztec.toolbar.IAztecToolbarClickListener

/** Joins an editor, its HTML source editor and its toolbar. */
open class Aztec private constructor(
    val visualEditor: AztecText,
    val sourceEditor: SourceViewEditText?,
    val toolbar: AztecToolbar,
    toolbarClickListener: IAztecToolbarClickListener,
) {
    init {
        toolbar.setEditor(visualEditor, sourceEditor)
        toolbar.setToolbarListener(toolbarClickListener)
        visualEditor.toolbar = toolbar
    }

    fun addPlugin(plugin: IAztecPlugin): Aztec {
        visualEditor.plugins.add(plugin)
        return this
    }

    fun setOnFilePastedListener(listener: AztecText.OnFilePastedListener): Aztec {
        visualEditor.onFilePastedListener = listener
        return this
    }

    companion object {
        @JvmStatic
        fun with(
            visualEditor: AztecText,
            sourceEditor: SourceViewEditText,
            toolbar: AztecToolbar,
            toolbarClickListener: IAztecToolbarClickListener,
        ): Aztec = Aztec(visualEditor, sourceEditor, toolbar, toolbarClickListener)
    }
}
