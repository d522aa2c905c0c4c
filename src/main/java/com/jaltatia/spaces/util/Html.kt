package com.jaltatia.spaces.util

import androidx.core.text.HtmlCompat
import android.text.SpannableString
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.safety.Whitelist
import util.StringUtil

/**
 * HTML helpers for message texts, on top of [StringUtil].
 */
fun String?.containsHtml(): Boolean = StringUtil.containsHtml(this)

fun String?.dropHtml(): String = StringUtil.dropHtml(this)

fun String.newline2br(): String = StringUtil.newline2br(this)

fun String?.newline2Space(): String = orEmpty().replace(Regex("\r\n|\r|\n"), " ")

/**
 * The markup a message may hold: the relaxed set of tags, and mentions with their id and type.
 */
private val messageWhitelist = Whitelist.relaxed()
    .addTags("mention", "s", "strike", "del", "pre")
    .addAttributes("mention", "id", "type")

/**
 * Drops the markup that a message may not hold. With [keepLineBreaks], line breaks of the text
 * become br tags first, so that they still show once the HTML is rendered.
 */
fun String?.cleanHtml(keepLineBreaks: Boolean): String {
    if (isNullOrEmpty()) return ""
    val source = if (keepLineBreaks) newline2br() else this
    return Jsoup.clean(source, "", messageWhitelist, Document.OutputSettings().prettyPrint(false))
}

/**
 * A message's HTML for display in one paragraph, its lists under the tag names that
 * [HtmlTagHandler] draws.
 */
fun getMessageAsParagraph(html: String): String {
    val document = Jsoup.parseBodyFragment(html)
    document.outputSettings().prettyPrint(false)
    val body = document.body()
    body.select("ul").tagName("bulletlist")
    body.select("ol").tagName("orderedlist")
    body.select("li").tagName("listitem")
    return "<p>${body.html()}</p>"
}

/** The editor's HTML as a message sends it: the markup a message may hold, mentions with their id and type. */
val String.prepareForMentions: String
    get() = cleanHtml(false)

/** Plain text as HTML (its markup characters escaped), without the paragraph tags around it. */
fun String.textToHtmlWithoutPTags(): String =
    HtmlCompat.toHtml(SpannableString(this), HtmlCompat.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE)
        .replace(Regex("</?p[^>]*>"), "").trim()
