/*
 * Writes a mention span back as a mention tag carrying the mention's id and type while Aztec
 * converts editor text to HTML. mentionsText parses the same id and type when the HTML is read
 * again.
 */
package com.jaltatia.spaces.ui

import android.text.style.CharacterStyle
import com.jaltatia.spaces.model.MentionItem
import com.linkedin.android.spyglass.mentions.MentionSpan
import org.wordpress.aztec.plugins.visual2html.IInlineSpanHandler

class MentionSpanToHtmlPlugin : IInlineSpanHandler {
    override fun canHandleSpan(span: CharacterStyle) = span is MentionSpan

    override fun handleSpanStart(html: StringBuilder, span: CharacterStyle) {
        if (span is MentionSpan) {
            // Requires every MentionSpan to hold a MentionItem; any other mention type makes this
            // cast throw.
            val mention = span.mention as MentionItem
            html.append("<mention id=\"${mention.mentionableId}\" type=\"${mention.mentionTypeString}\">")
        }
    }

    override fun handleSpanEnd(html: StringBuilder, span: CharacterStyle) {
        if (span is MentionSpan) {
            html.append("</mention>")
        }
    }
}
