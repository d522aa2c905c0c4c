/*
 * Renders message HTML to Spanned text the way the app shows it and checks the result. The first
 * test runs cleanHtml and getMessageAsParagraph, then HtmlCompat.fromHtml with HtmlTagHandler, and
 * reads which text each span type covers; the second renders through getMessageForDisplay and
 * reads the list markers from the plain text.
 */
package com.jaltatia.spaces.util

import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LineBackgroundSpan
import androidx.core.text.HtmlCompat
import com.jaltatia.spaces.ui.getMessageForDisplay
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A shown message marks its mentions and preformatted blocks with their colours. */
@RunWith(RobolectricTestRunner::class)
class HtmlTagHandlerTest {

    /**
     * Lists, for every span of the given class across the whole text, the text it covers; a
     * ForegroundColorSpan over just the mention gives a one-item list holding the mention's text.
     */
    private fun Spanned.spanned(kind: Class<*>) = getSpans(0, length, kind).map { subSequence(getSpanStart(it), getSpanEnd(it)).toString() }

    @Test
    fun mentionsAndPreformattedTextGetTheirSpans() {
        val html = "Hi <mention id=\"u1\" type=\"user\">@Ann</mention> see <pre>make all</pre>"
        val shown = HtmlCompat.fromHtml(getMessageAsParagraph(html.cleanHtml(true)), htmlMode, null,
            HtmlTagHandler(RuntimeEnvironment.getApplication()))

        assertEquals(listOf("@Ann"), shown.spanned(ForegroundColorSpan::class.java))
        assertEquals(listOf("@Ann"), shown.spanned(BackgroundColorSpan::class.java))
        // The preformatted block's covered text is trimmed before comparing, so surrounding
        // whitespace inside the span doesn't affect the result.
        assertEquals(listOf("make all"), shown.spanned(LineBackgroundSpan::class.java).map { it.trim() })
    }

    /** A list inside a numbered item gets its own markers, and the numbering goes on after it. */
    @Test
    fun nestedListsKeepTheirMarkersAndNumbering() {
        val html = "<ol><li>a<ul><li>b</li></ul></li><li>c</li></ol>"
        val shown = getMessageForDisplay(html, RuntimeEnvironment.getApplication()).toString()

        // The regex takes a tab, then either a number followed by ". " or the bullet U+2022, then
        // one word character; the outer items give "\t1. a" and "\t2. c" and the inner one "\t•b",
        // so numbering resumes at 2 after the bullet.
        assertEquals(listOf("\t1. a", "\t\u2022b", "\t2. c"), Regex("\t(\\d+\\. |\u2022)\\w").findAll(shown).map { it.value }.toList())
    }
}
