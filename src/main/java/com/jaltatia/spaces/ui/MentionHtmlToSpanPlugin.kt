/*
 * Turns the content of a mention tag into a mention span while Aztec converts HTML into editor
 * text. The content is parsed into a MentionItem by mentionsText. A span styled by the given
 * config is then placed over the appended name.
 */
package com.jaltatia.spaces.ui

import android.text.Editable
import android.text.Spanned
import com.linkedin.android.spyglass.mentions.MentionSpanConfig
import com.linkedin.android.spyglass.ui.MentionsEditText
import org.wordpress.aztec.plugins.IAztecPlugin
import org.wordpress.aztec.plugins.html2visual.IHtmlContentHandler

class MentionHtmlToSpanPlugin(private val mentionSpanConfig: MentionSpanConfig) :
    IHtmlContentHandler, IAztecPlugin {

    override fun canHandleTag(tag: String) = tag == "mention"

    override fun handleContent(content: String, output: Editable, nestingLevel: Int) {
        val mentionInternal = content.mentionsText()
        val mentionSpan =
            MentionsEditText.MentionSpanFactory().createMentionSpan(mentionInternal, mentionSpanConfig)
        // The span covers only the primary text, not the trailing space. For example, with output
        // "Hi " (length 3) and name "Ann", the text becomes "Hi Ann " and the span runs from 3 to
        // 6. EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the mention.
        val contentStart = output.length
        val contentEnd = contentStart + mentionInternal.suggestiblePrimaryText.length
        output.append("${mentionInternal.suggestiblePrimaryText} ")
        output.setSpan(mentionSpan, contentStart, contentEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
