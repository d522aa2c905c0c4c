// Stand-in for WordPress Aztec (org.wordpress.aztec), which no registry serves: only the members
// that the app calls.
package org.wordpress.aztec

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.BulletSpan
import android.text.style.CharacterStyle
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import com.linkedin.android.spyglass.ui.MentionsEditText
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode
import org.wordpress.aztec.plugins.IAztecPlugin
import org.wordpress.aztec.plugins.html2visual.IHtmlContentHandler
import org.wordpress.aztec.plugins.visual2html.IInlineSpanHandler
import org.wordpress.aztec.toolbar.AztecToolbar

/**
 * The rich text editor: bold, italic, underline, strikethrough, links and bullet lists as spans,
 * turned into HTML (toPlainHtml) and back (fromHtml); plugins handle further tags and spans
 * (mentions). Styles toggled with no selection apply to the text typed next.
 */
open class AztecText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) : MentionsEditText(context, attrs, defStyleAttr) {

    interface OnFilePastedListener {
        fun onFilePasted(uri: Uri)
    }

    /** The styles that typed text gets: those at the cursor, or those toggled on the toolbar. */
    val selectedStyles = ArrayList<ITextFormat>()
    internal val plugins = ArrayList<IAztecPlugin>()
    internal var onFilePastedListener: OnFilePastedListener? = null
    internal var toolbar: AztecToolbar? = null
    private var isInCalypsoMode = true
    private var loading = false
    private var pendingStyles: List<ITextFormat> = emptyList()
    private var typedStart = -1
    private var typedEnd = -1

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                pendingStyles = ArrayList(selectedStyles)
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                typedStart = if (count > 0 && !loading) start else -1
                typedEnd = start + count
            }

            override fun afterTextChanged(s: Editable) {
                if (typedStart >= 0) {
                    pendingStyles.filter { it != AztecTextFormat.FORMAT_UNORDERED_LIST }
                        .forEach { setInlineStyle(s, it, typedStart, minOf(typedEnd, s.length), true) }
                    typedStart = -1
                }
                splitBullets(s)
            }
        })
    }

    /**
     * Calypso mode is only stored here and never read, so fromHtml and toPlainHtml handle HTML the
     * same way in either mode, unlike Aztec, whose HTML conversion depends on this setting.
     */
    fun setCalypsoMode(isCompatibleWithCalypso: Boolean) {
        isInCalypsoMode = isCompatibleWithCalypso
    }

    fun formattingIsApplied(): Boolean = selectedStyles.isNotEmpty()

    /** True when the cursor's line is an item of a list. */
    fun isBlockFormatSelected(): Boolean {
        val text = editableText ?: return false
        val (start, end) = lineAt(text, maxOf(selectionStart, 0))
        return hasBullet(text, start, end)
    }

    fun showKeyboard() {
        requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard() {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
    }

    /** Shows the HTML as text with its styles, list items and plugin content. */
    fun fromHtml(source: String) {
        val out = SpannableStringBuilder()
        val items = ArrayList<Pair<Int, Int>>()
        Jsoup.parseBodyFragment(source).body().childNodes().forEach { append(it, out, 0, items) }
        // Items of <ol> lists get the same BulletSpan as <ul> items and toPlainHtml writes them
        // back inside <ul>, so in this stub ordered lists come back unordered, unlike Aztec, which
        // keeps them numbered.
        items.forEach { (start, end) -> out.setSpan(BulletSpan(), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE) }
        setText(out)
    }

    /** Text set by code keeps its own styles: the toolbar's styles are for typed text. */
    override fun setText(text: CharSequence?, type: BufferType?) {
        val wasLoading = loading
        loading = true
        try {
            super.setText(text, type)
        } finally {
            loading = wasLoading
        }
        @Suppress("SENSELESS_COMPARISON")
        if (selectedStyles != null) onSelectionChanged(selectionStart, selectionEnd)
    }

    /** The HTML of [content]: inline styles as tags, list items in <ul>, other line breaks as <br>. */
    fun toPlainHtml(content: Spanned): String {
        val html = StringBuilder()
        var inList = false
        var lineStart = 0
        while (lineStart <= content.length) {
            val newline = TextUtils.indexOf(content, '\n', lineStart)
            val lineEnd = if (newline < 0) content.length else newline
            if (hasBullet(content, lineStart, lineEnd)) {
                if (!inList) html.append("<ul>")
                inList = true
                html.append("<li>")
                appendInlineHtml(content, lineStart, lineEnd, html)
                html.append("</li>")
            } else {
                if (inList) html.append("</ul>") else if (lineStart > 0) html.append("<br>")
                inList = false
                appendInlineHtml(content, lineStart, lineEnd, html)
            }
            if (newline < 0) break
            lineStart = newline + 1
        }
        if (inList) html.append("</ul>")
        return html.toString()
    }

    /** Applies or removes [format] on the selection, or for the text typed next when nothing is selected. */
    internal fun toggleFormatting(format: ITextFormat) {
        val text = editableText ?: return
        val start = maxOf(minOf(selectionStart, selectionEnd), 0)
        val end = maxOf(selectionStart, selectionEnd, 0)
        when {
            format == AztecTextFormat.FORMAT_UNORDERED_LIST -> toggleList(text, start, end)
            start < end -> setInlineStyle(text, format, start, end, !isStyled(text, format, start, end))
            !selectedStyles.remove(format) -> selectedStyles.add(format)
        }
        toolbar?.highlight(appliedFormats())
    }

    internal fun appliedFormats(): List<ITextFormat> {
        val text = editableText ?: return emptyList()
        val (start, end) = lineAt(text, maxOf(selectionStart, 0))
        return if (hasBullet(text, start, end)) selectedStyles + AztecTextFormat.FORMAT_UNORDERED_LIST else selectedStyles
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        @Suppress("SENSELESS_COMPARISON")
        if (selectedStyles == null || loading) return // still being constructed, or loading HTML
        val text = editableText ?: return
        selectedStyles.clear()
        INLINE_FORMATS.filterTo(selectedStyles) {
            if (selStart < selEnd) isStyled(text, it, selStart, selEnd) else selStart > 0 && isStyled(text, it, selStart - 1, selStart)
        }
        toolbar?.highlight(appliedFormats())
    }

    /** A pasted file or image goes to the listener; text is pasted as usual. */
    override fun onTextContextMenuItem(id: Int): Boolean {
        val listener = onFilePastedListener
        if (listener != null && (id == android.R.id.paste || id == android.R.id.pasteAsPlainText)) {
            val clip = (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip
            val uris = clip?.let { c -> (0 until c.itemCount).mapNotNull { c.getItemAt(it).uri } }.orEmpty()
            if (uris.isNotEmpty()) {
                uris.forEach(listener::onFilePasted)
                return true
            }
        }
        return super.onTextContextMenuItem(id)
    }

    private fun append(node: Node, out: SpannableStringBuilder, nesting: Int, items: MutableList<Pair<Int, Int>>) {
        if (node is TextNode) {
            if (!(node.isBlank && (node.parent() as? Element)?.tagName() in setOf("ul", "ol"))) out.append(node.text())
            return
        }
        if (node !is Element) return
        val tag = node.tagName().lowercase()
        plugins.filterIsInstance<IHtmlContentHandler>().firstOrNull { it.canHandleTag(tag) }?.let {
            it.handleContent(node.outerHtml(), out, nesting)
            return
        }
        val start = out.length
        when (tag) {
            "br" -> out.append('\n')
            "p", "div", "ul", "ol", "li" -> {
                if (out.isNotEmpty() && out.last() != '\n') out.append('\n')
                val itemStart = out.length
                node.childNodes().forEach { append(it, out, nesting + 1, items) }
                val itemEnd = out.length
                if (hasFollowingContent(node) && out.isNotEmpty() && out.last() != '\n') out.append('\n')
                if (tag == "li") items.add(itemStart to itemEnd)
            }
            else -> {
                node.childNodes().forEach { append(it, out, nesting + 1, items) }
                // Any tag not named here or above, such as a heading or a blockquote, keeps only
                // its text in this stub, whereas Aztec turns such tags into its own block formats.
                val span: Any? = when (tag) {
                    "b", "strong" -> StyleSpan(Typeface.BOLD)
                    "i", "em" -> StyleSpan(Typeface.ITALIC)
                    "u" -> UnderlineSpan()
                    "s", "strike", "del" -> StrikethroughSpan()
                    "a" -> URLSpan(node.attr("href"))
                    else -> null
                }
                if (span != null && out.length > start) out.setSpan(span, start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    private fun hasFollowingContent(node: Node) =
        generateSequence(node.nextSibling()) { it.nextSibling() }.any { it !is TextNode || !it.isBlank }

    private fun appendInlineHtml(content: Spanned, start: Int, end: Int, html: StringBuilder) {
        val open = ArrayList<CharacterStyle>()
        var i = start
        while (i < end) {
            val next = content.nextSpanTransition(i, end, CharacterStyle::class.java)
            val active = content.getSpans(i, next, CharacterStyle::class.java)
                .filter { content.getSpanStart(it) <= i && content.getSpanEnd(it) >= next && (handlerOf(it) != null || tagOf(it) != null) }
                .sortedWith(compareBy({ content.getSpanStart(it) }, { -content.getSpanEnd(it) }))
            var keep = 0
            while (keep < open.size && keep < active.size && open[keep] === active[keep]) keep++
            while (open.size > keep) closeTag(open.removeAt(open.size - 1), html)
            active.drop(keep).forEach { openTag(it, html); open.add(it) }
            content.subSequence(i, next).forEach { c ->
                when (c) {
                    '&' -> html.append("&amp;")
                    '<' -> html.append("&lt;")
                    '>' -> html.append("&gt;")
                    '"' -> html.append("&quot;")
                    Constants.END_OF_BUFFER_MARKER -> {}
                    else -> html.append(c)
                }
            }
            i = next
        }
        while (open.isNotEmpty()) closeTag(open.removeAt(open.size - 1), html)
    }

    private fun handlerOf(span: CharacterStyle) = plugins.filterIsInstance<IInlineSpanHandler>().firstOrNull { it.canHandleSpan(span) }

    private fun tagOf(span: CharacterStyle): String? = when {
        span is StyleSpan && span.style == Typeface.BOLD -> "b"
        span is StyleSpan && span.style == Typeface.ITALIC -> "i"
        span is UnderlineSpan -> "u"
        span is StrikethroughSpan -> "del"
        span is URLSpan -> "a"
        else -> null
    }

    private fun openTag(span: CharacterStyle, html: StringBuilder) {
        val handler = handlerOf(span)
        when {
            handler != null -> handler.handleSpanStart(html, span)
            span is URLSpan -> html.append("<a href=\"").append(TextUtils.htmlEncode(span.url ?: "")).append("\">")
            else -> html.append('<').append(tagOf(span)).append('>')
        }
    }

    private fun closeTag(span: CharacterStyle, html: StringBuilder) {
        val handler = handlerOf(span)
        if (handler != null) handler.handleSpanEnd(html, span) else html.append("</").append(tagOf(span)).append('>')
    }

    private fun matches(span: Any, format: ITextFormat) = when (format) {
        AztecTextFormat.FORMAT_BOLD -> span is StyleSpan && span.style == Typeface.BOLD
        AztecTextFormat.FORMAT_ITALIC -> span is StyleSpan && span.style == Typeface.ITALIC
        AztecTextFormat.FORMAT_UNDERLINE -> span is UnderlineSpan
        AztecTextFormat.FORMAT_STRIKETHROUGH -> span is StrikethroughSpan
        else -> false
    }

    private fun newSpan(format: ITextFormat): Any = when (format) {
        AztecTextFormat.FORMAT_BOLD -> StyleSpan(Typeface.BOLD)
        AztecTextFormat.FORMAT_ITALIC -> StyleSpan(Typeface.ITALIC)
        AztecTextFormat.FORMAT_UNDERLINE -> UnderlineSpan()
        else -> StrikethroughSpan()
    }

    /** True when every character of [start, end) has the style. */
    private fun isStyled(text: Spanned, format: ITextFormat, start: Int, end: Int) = (start until end).all { i ->
        text.getSpans(i, i + 1, Any::class.java).any { matches(it, format) && text.getSpanStart(it) <= i && text.getSpanEnd(it) > i }
    }

    private fun setInlineStyle(text: Editable, format: ITextFormat, start: Int, end: Int, on: Boolean) {
        if (start >= end) return
        var from = start
        var to = end
        text.getSpans(start, end, Any::class.java).filter { matches(it, format) }.forEach {
            val s = text.getSpanStart(it)
            val e = text.getSpanEnd(it)
            text.removeSpan(it)
            if (on) {
                from = minOf(from, s)
                to = maxOf(to, e)
            } else {
                if (s < start) text.setSpan(newSpan(format), s, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (e > end) text.setSpan(newSpan(format), end, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        if (on) text.setSpan(newSpan(format), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun lineAt(text: CharSequence, offset: Int): Pair<Int, Int> {
        val start = TextUtils.lastIndexOf(text, '\n', offset - 1) + 1
        val newline = TextUtils.indexOf(text, '\n', offset)
        return start to if (newline < 0) text.length else newline
    }

    private fun hasBullet(text: Spanned, start: Int, end: Int) =
        text.getSpans(start, end, BulletSpan::class.java).any { text.getSpanStart(it) <= start && text.getSpanEnd(it) >= end }

    /** Makes the lines of the selection list items, or plain lines when they all are items. */
    private fun toggleList(text: Editable, start: Int, end: Int) {
        val lines = ArrayList<Pair<Int, Int>>()
        var line = lineAt(text, start)
        while (true) {
            lines.add(line)
            if (line.second >= maxOf(end, start) || line.second >= text.length) break
            line = lineAt(text, line.second + 1)
        }
        if (lines.all { hasBullet(text, it.first, it.second) }) {
            lines.forEach { (s, e) -> text.getSpans(s, e, BulletSpan::class.java).forEach(text::removeSpan) }
        } else {
            lines.filterNot { hasBullet(text, it.first, it.second) }
                .forEach { (s, e) -> text.setSpan(BulletSpan(), s, e, Spanned.SPAN_INCLUSIVE_INCLUSIVE) }
        }
    }

    /** A list item that a line break split becomes one item per line. */
    private fun splitBullets(text: Editable) {
        for (span in text.getSpans(0, text.length, BulletSpan::class.java)) {
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            val newline = TextUtils.indexOf(text, '\n', start)
            if (newline < 0 || newline >= end) continue
            text.removeSpan(span)
            var lineStart = start
            while (true) {
                val next = TextUtils.indexOf(text, '\n', lineStart)
                val lineEnd = if (next < 0 || next >= end) end else next
                text.setSpan(BulletSpan(), lineStart, lineEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                if (lineEnd >= end) break
                lineStart = lineEnd + 1
            }
        }
    }

    private companion object {
        val INLINE_FORMATS = listOf(AztecTextFormat.FORMAT_BOLD, AztecTextFormat.FORMAT_ITALIC,
            AztecTextFormat.FORMAT_UNDERLINE, AztecTextFormat.FORMAT_STRIKETHROUGH)
    }
}
