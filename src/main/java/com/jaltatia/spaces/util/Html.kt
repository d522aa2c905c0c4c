package com.jaltatia.spaces.util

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
