// Stand-in for LinkedIn Spyglass (com.linkedin.android.spyglass), which no registry serves: only the
// members that the app calls.
package com.linkedin.android.spyglass.mentions;

import android.text.SpannableStringBuilder;

import java.util.Arrays;
import java.util.List;

/** Editable text that holds mentions; its mention spans come in text order. */
public class MentionsEditable extends SpannableStringBuilder {
    public MentionsEditable(CharSequence text) {
        super(text);
    }

    public List<MentionSpan> getMentionSpans() {
        MentionSpan[] spans = getSpans(0, length(), MentionSpan.class);
        Arrays.sort(spans, (a, b) -> Integer.compare(getSpanStart(a), getSpanStart(b)));
        return Arrays.asList(spans);
    }
}
