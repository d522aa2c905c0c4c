package util;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.TypefaceSpan;

import java.util.LinkedList;

import org.xml.sax.XMLReader;

/**
 * Allows to show {@code<ul>,<ol>,<li>,<code>,<pre>} HTML tags.
 * </p>
 * Example use:
 * <code>
 * Html.fromHtml(str, null, new HtmlTagHandler());
 * </code>
 */
public class HtmlTagHandler implements Html.TagHandler {

    /**
     * Tag names are compared ignoring case.
     */
    private static final String TAG_UL = "ul";
    private static final String TAG_OL = "ol";
    private static final String TAG_LI = "li";
    private static final String TAG_CODE = "code";
    private static final String TAG_PRE = "pre";
    
    private int indentLevel;
    /**
     * A stack of open lists with the innermost at the front. It grows and shrinks with indentLevel
     * so nested lists number independently.
     */
    private final LinkedList<ListSeparator> listElements = new LinkedList<ListSeparator>();

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (TAG_UL.equalsIgnoreCase(tag)) {
            if (opening) {
                listElements.addFirst(new ListSeparator(false));
                indentLevel++;
            } else {
                listElements.removeFirst();
                indentLevel--;
            }
            // end the outermost list with a newline
            if (!opening && indentLevel == 0) {
                output.append('\n');
            }
            return;
        } else if (TAG_OL.equalsIgnoreCase(tag)) {
            if (opening) {
                listElements.addFirst(new ListSeparator(true));
                indentLevel++;
            } else {
                listElements.removeFirst();
                indentLevel--;
            }
            // end the outermost list with a newline
            if (!opening && indentLevel == 0) {
                output.append('\n');
            }
            return;
        } else if (TAG_LI.equalsIgnoreCase(tag)) {
            if (opening) {
                // Needs an enclosing ul or ol. With no open list, getFirst() throws
                // NoSuchElementException.
                listElements.getFirst().append(output, indentLevel);
            }
            return;
        } else if (TAG_CODE.equalsIgnoreCase(tag)) {
            if (opening) {
                // Zero-width marker spans are placed at the current end and stretched over the
                // text when the tag closes.
                startSpan(new TypefaceSpan("monospace"), output);
                startSpan(new BackgroundColorSpan(Color.LTGRAY), output);
            } else {
                endSpan(TypefaceSpan.class, output);
                endSpan(BackgroundColorSpan.class, output);
            }
            return;
        } else if (TAG_PRE.equalsIgnoreCase(tag)) {
            // newline before <pre> and after </pre>
            output.append('\n');
            if (opening) {
                startSpan(new TypefaceSpan("monospace"), output);
            } else {
                endSpan(TypefaceSpan.class, output);
            }
        }
    }

    /**
     * Gets the last occurrence of a span.
     *
     * @param output The output.
     * @param kind   A Class identifying the kind of the span.
     * @return The last occurrence of the span, or {@code null} if not found.
     */
    private static Object getLast(Spanned output, Class<?> kind) {
        Object[] spans = output.getSpans(0, output.length(), kind);
        // Taking the last match pairs a closing tag with the most recently opened span of that
        // kind.
        return spans.length > 0 ? spans[spans.length - 1] : null;
    }

    /**
     * Starts a span.
     *
     * @param mark   The tag identifying the span.
     * @param output The output.
     */
    private static void startSpan(Object mark, Editable output) {
        int len = output.length();
        // SPAN_MARK_MARK keeps the marker in place as text is appended after it, so its start
        // stays at the tag position.
        output.setSpan(mark, len, len, Spanned.SPAN_MARK_MARK);
    }

    /**
     * Ends a span.
     *
     * @param kind   The class of the tag (class of the instance).
     * @param output The output.
     */
    private static void endSpan(Class<?> kind, Editable output) {
        int len = output.length();
        Object obj = getLast(output, kind);
        int where = output.getSpanStart(obj);
        output.removeSpan(obj);
        // If no text was added between the tags, the marker is just dropped and no empty span
        // remains.
        if (where != len) {
            output.setSpan(obj, where, len, Spanned.SPAN_POINT_MARK);
        }
    }
    
    /** 
     * Handles list tags 
     */
    private static class ListSeparator {
        
        /**
         * Holds the next number for an ordered list, or -1 for a bullet list.
         */
        private int count;
        
        // ctor, count must be -1 for unordered list (bullet)
        public ListSeparator(boolean ordered) {
            count = ordered ? 1 : -1;
        }
        
        public ListSeparator append(Editable output, int indentLevel) {
            output.append('\n');
            // Two spaces per nesting level. For example, the second item of an ordered list nested
            // one level deep appends "\n    2.  ".
            for (int i = 0; i < indentLevel * 2; i++) {
                output.append(' ');
            }
            if (count != -1) {
                output.append(Integer.toString(count)).append('.');
                ++count;
            } else {
                output.append('\u2022');
            }
            output.append(' ').append(' ');
            return this;
        }
    }
}
