// Stand-in for LinkedIn Spyglass (com.linkedin.android.spyglass), which no registry serves: only the
// members that the app calls.
package com.linkedin.android.spyglass.tokenization.impl;

import android.text.Spanned;
import android.text.TextUtils;

import com.linkedin.android.spyglass.mentions.MentionSpan;
import com.linkedin.android.spyglass.tokenization.interfaces.Tokenizer;

/**
 * Takes the words before the cursor as the query: from an explicit character (e.g. "@") that
 * follows a word break, or else the last words up to MAX_NUM_KEYWORDS; never text of a mention.
 */
public class WordTokenizer implements Tokenizer {
    private final WordTokenizerConfig config;

    public WordTokenizer() {
        this(new WordTokenizerConfig.Builder().build());
    }

    public WordTokenizer(WordTokenizerConfig config) {
        this.config = config;
    }

    @Override
    public int findTokenStart(Spanned text, int cursor) {
        int start = searchStart(text, cursor);
        int breaks = 0;
        for (int i = cursor - 1; i >= start; i--) {
            char c = text.charAt(i);
            if (isExplicitChar(c) && (i == 0 || isWordBreakingChar(text.charAt(i - 1)))) {
                return i;
            }
            if (isWordBreakingChar(c) && ++breaks >= config.MAX_NUM_KEYWORDS) break;
        }
        int i = cursor;
        for (int words = 0; words < config.MAX_NUM_KEYWORDS; words++) {
            if (words > 0) {
                if (i > start && isWordBreakingChar(text.charAt(i - 1))) i--;
                if (i > start && isWordBreakingChar(text.charAt(i - 1))) break;
            }
            while (i > start && !isWordBreakingChar(text.charAt(i - 1))) i--;
        }
        if (i < cursor && isWordBreakingChar(text.charAt(i))) i++;
        return i;
    }

    @Override
    public int findTokenEnd(Spanned text, int cursor) {
        int end = text.length();
        for (MentionSpan span : text.getSpans(cursor, end, MentionSpan.class)) {
            int s = text.getSpanStart(span);
            if (s >= cursor && s < end) end = s;
        }
        int i = cursor;
        while (i < end && !isWordBreakingChar(text.charAt(i))) i++;
        return i;
    }

    @Override
    public boolean isValidMention(Spanned text, int start, int end) {
        if (start < 0 || end <= start) return false;
        CharSequence token = text.subSequence(start, end);
        if (TextUtils.isEmpty(token)) return false;
        boolean multipleWords = containsWordBreakingChar(token);
        if (!multipleWords && containsExplicitChar(token)) {
            if (!isExplicitChar(token.charAt(0)) || !hasWordBreakingCharBeforeExplicitChar(text, end)) return false;
            return token.length() == 1 || Character.isLetterOrDigit(token.charAt(1));
        }
        if (token.length() < config.THRESHOLD) return false;
        if (!multipleWords) return Character.isLetterOrDigit(token.charAt(0));
        return containsExplicitChar(token) && isExplicitChar(token.charAt(0))
                && hasWordBreakingCharBeforeExplicitChar(text, end) && Character.isLetterOrDigit(token.charAt(1));
    }

    @Override
    public boolean isExplicitChar(char c) {
        return config.EXPLICIT_CHARS.indexOf(c) >= 0;
    }

    @Override
    public boolean isWordBreakingChar(char c) {
        return config.WORD_BREAK_CHARS.indexOf(c) >= 0;
    }

    protected boolean containsExplicitChar(CharSequence input) {
        for (int i = 0; i < input.length(); i++) {
            if (isExplicitChar(input.charAt(i))) return true;
        }
        return false;
    }

    protected boolean containsWordBreakingChar(CharSequence input) {
        for (int i = 0; i < input.length(); i++) {
            if (isWordBreakingChar(input.charAt(i))) return true;
        }
        return false;
    }

    /** True when the last explicit character before end starts the text or follows a word break. */
    protected boolean hasWordBreakingCharBeforeExplicitChar(Spanned text, int end) {
        for (int i = end - 1; i >= 0; i--) {
            if (isExplicitChar(text.charAt(i))) {
                return i == 0 || isWordBreakingChar(text.charAt(i - 1));
            }
        }
        return false;
    }

    /** The query never reaches back into a mention or over a line break. */
    private int searchStart(Spanned text, int cursor) {
        int start = 0;
        for (MentionSpan span : text.getSpans(0, cursor, MentionSpan.class)) {
            start = Math.max(start, Math.min(text.getSpanEnd(span), cursor));
        }
        int newline = TextUtils.lastIndexOf(text, '\n', cursor - 1);
        return Math.max(start, newline + 1);
    }
}
