/*
 * Turns the custom tags that Html.fromHtml passes to it into plain text and spans. Bullet and
 * ordered lists become tab-indented markers, code and pre become separated blocks in monospace or
 * with a shaded background, and mention tags get foreground and background colours. Each opening
 * tag drops a zero-length marker object at the current end of the Editable. The matching closing
 * tag finds the latest marker of that class and replaces it with real spans over the text written
 * in between. List nesting is saved in a stack, so an instance holds mutable state between calls.
 */
package com.jaltatia.spaces.util;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LineBackgroundSpan;
import android.text.style.TypefaceSpan;

import androidx.core.content.ContextCompat;

import com.jaltatia.spaces.R;
import com.jaltatia.spaces.ui.common.CodeBlockSpan;

import org.xml.sax.XMLReader;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Handles tag parsing for html entities for flat text conversion.
 */
public class HtmlTagHandler implements Html.TagHandler {

    /**
     * Tag names are compared ignoring case; the two list tags map to the internal kinds "ul" and
     * "ol".
     */
    private static final String TAG_UL = "bulletlist";

    private static final String TAG_OL = "orderedlist";

    private static final String TAG_MENTION = "mention";

    private static final String TAG_PRE = "pre";

    private static final String TAG_CODE = "code";

    private static final String TAG_LI = "listitem";

    /**
     * Colours are resolved once in the constructor from the app's colour resources.
     */
    private final int preFormatColor;

    private final int mentionFgColor;

    private final int mentionBgColor;

    /**
     * This flag is cleared on an opening listitem tag and set on the closing one. Only the opening
     * tag writes a marker.
     */
    boolean isFirstListItem = true;

    /**
     * Kind of the innermost open list, "ul" or "ol"; null until a list tag has opened.
     */
    String parentListTag = null;

    /**
     * Next number for the innermost ordered list; for example, after items 1 and 2 it holds 3.
     */
    int olListIndex = 1;

    /**
     * Each entry saves an outer list's kind and next number as {String, Integer} while a nested
     * list is open.
     */
    private final Deque<Object[]> outerLists = new ArrayDeque<>();

    public HtmlTagHandler(final Context context) {
        preFormatColor = ContextCompat.getColor(context, R.color.preformat_background);
        mentionFgColor = ContextCompat.getColor(context, R.color.chat_mention_foreground);
        mentionBgColor = ContextCompat.getColor(context, R.color.chat_mention_background);
    }

    @Override
    public void handleTag(final boolean opening, final String tag, final Editable output, final XMLReader xmlReader) {

        // An opening list tag starts numbering at 1. When a nested list closes, the outer list's
        // kind and count are restored.
        if (TAG_UL.equalsIgnoreCase(tag) || TAG_OL.equalsIgnoreCase(tag)) {
            if (opening) {
                // Example: inside an ordered list after two items, {"ol", 3} is pushed; the nested
                // list's close pops it, so the next outer item is numbered 3.
                outerLists.push(new Object[] {parentListTag, olListIndex});
                parentListTag = TAG_UL.equalsIgnoreCase(tag) ? "ul" : "ol";
                olListIndex = 1;
            } else if (!outerLists.isEmpty()) {
                final Object[] outer = outerLists.pop();
                parentListTag = (String) outer[0];
                olListIndex = (Integer) outer[1];
            }
        }

        if (TAG_LI.equalsIgnoreCase(tag)) {
            int len = output.length();
            // A list item always starts on its own line, at both its opening and its closing tag;
            // nothing is appended to empty output.
            if ((len > 0) && (output.charAt(len - 1) != '\n')) {
                output.append("\n");
            }

            if (parentListTag.equals("ul")) {
                if (opening) {
                    output.append("\t\u2022");
                    isFirstListItem = false;
                } else {
                    isFirstListItem = true;
                }
            } else {
                if (opening) {
                    // Example: three items give "\t1. ", "\t2. " and "\t3. ", because the counter
                    // moves on only at each opening tag.
                    output.append("\t" + olListIndex + ". ");
                    isFirstListItem = false;
                    olListIndex += 1;
                } else {
                    isFirstListItem = true;
                }
            }
        }

        if (TAG_CODE.equalsIgnoreCase(tag)) {
            if (opening) {
                // The newline is written before the markers, so the block's spans begin on a fresh
                // line.
                startBlockElement(output, 1);
                start(output, new Code());
            } else {
                // Trailing newlines are appended before the monospace span is set, so the span
                // reaches the new end and covers them; the return skips the later tag checks.
                endBlockElement(output);
                end(output, Code.class, new TypefaceSpan("monospace"));
            }
            return;
        }

        if (TAG_PRE.equalsIgnoreCase(tag)) {
            if (opening) {
                startBlockElement(output, 1);
                start(output, new Pre());
            } else {
                endBlockElement(output);
                // API 29 and later use the platform's line background span; older versions use the
                // app's CodeBlockSpan with the same colour.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    end(output, Pre.class, new LineBackgroundSpan.Standard(preFormatColor));
                } else {
                    end(output, Pre.class, new CodeBlockSpan(preFormatColor));
                }
            }
            return;
        }

        if (TAG_MENTION.equalsIgnoreCase(tag)) {
            if (opening) {
                // The background marker opens first and closes last, so both colour spans cover
                // the same range.
                start(output, new MentionBackground());
                start(output, new MentionForeground());
            } else {
                end(output, MentionForeground.class, new ForegroundColorSpan(mentionFgColor));
                end(output, MentionBackground.class, new BackgroundColorSpan(mentionBgColor));
            }
        }
    }

    /**
     * Returns the last span of the given class over the whole text, which end() takes as the
     * matching open marker, or null if there is none.
     */
    private static Object getLast(final Spanned text, final Class<?> kind) {
        final Object[] objs = text.getSpans(0, text.length(), kind);

        if (objs.length == 0) {
            return null;
        } else {
            return objs[objs.length - 1];
        }
    }

    private static void setSpanFromMark(final Spannable text, final Object mark, final Object... spans) {
        // The marker is removed even when it covers nothing: if the closing tag follows the
        // opening one directly, where equals len and no span is added.
        final int where = text.getSpanStart(mark);
        text.removeSpan(mark);
        final int len = text.length();
        if (where != len) {
            for (final Object span : spans) {
                text.setSpan(span, where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private static void start(final Editable text, final Object mark) {
        final int len = text.length();
        // A zero-length marker at the end; text appended later goes after it, so its start stays
        // at the opening position.
        text.setSpan(mark, len, len, Spannable.SPAN_MARK_MARK);
    }

    private static void end(final Editable text, final Class<?> kind, final Object repl) {
        final Object obj = getLast(text, kind);
        // A closing tag without a matching marker changes nothing.
        if (obj != null) {
            setSpanFromMark(text, obj, repl);
        }
    }

    private static void startBlockElement(final Editable text, final int margin) {

        // Only a positive margin writes newlines and records a Newline marker for endBlockElement.
        if (margin > 0) {
            appendNewlines(text, margin);
            start(text, new Newline(margin));
        }

        start(text, new Alignment(Layout.Alignment.ALIGN_NORMAL));
    }

    private static void endBlockElement(final Editable text) {
        Newline newline = (Newline) getLast(text, Newline.class);
        if (newline != null) {
            // Tops up the trailing newlines to the count saved at the opening tag, then drops the
            // marker.
            appendNewlines(text, newline.mNumNewlines);
            text.removeSpan(newline);
        }

        Alignment alignment = (Alignment) getLast(text, Alignment.class);

        if (alignment != null) {
            setSpanFromMark(text, alignment,
                    new AlignmentSpan.Standard(alignment.mAlignment));
        }
    }

    private static void appendNewlines(final Editable text, final int minNewline) {
        final int len = text.length();

        // Empty text gets no newlines, so a block at the very start begins at position 0.
        if (len == 0) {
            return;
        }

        int existingNewlines = 0;
        // Counts the newlines already at the end. Example: "abc\n" with minNewline 1 appends
        // nothing, while "abc" gets one.
        for (int i = len - 1; i >= 0 && text.charAt(i) == '\n'; i--) {
            existingNewlines++;
        }

        for (int j = existingNewlines; j < minNewline; j++) {
            text.append("\n");
        }
    }

    /**
     * Marker that remembers how many trailing newlines the block needs when it closes.
     */
    private static class Newline {
        public Newline(final int numNewlines) {
            mNumNewlines = numNewlines;
        }

        private final int mNumNewlines;
    }

    private static class Alignment {
        public Alignment(final Layout.Alignment alignment) {
            mAlignment = alignment;
        }

        private final Layout.Alignment mAlignment;
    }

    /**
     * Empty marker types whose class alone lets getLast pair a closing tag with its opening
     * marker.
     */
    private static class Code { }

    private static class Pre { }

    private static class MentionForeground { }

    private static class MentionBackground { }

}
