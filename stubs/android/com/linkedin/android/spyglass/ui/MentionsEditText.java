// Stand-in for LinkedIn Spyglass (com.linkedin.android.spyglass), which no registry serves: only the
// members that the app calls.
package com.linkedin.android.spyglass.ui;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;


import com.linkedin.android.spyglass.mentions.MentionSpan;
import com.linkedin.android.spyglass.mentions.MentionSpanConfig;
import com.linkedin.android.spyglass.mentions.Mentionable;
import com.linkedin.android.spyglass.mentions.MentionsEditable;
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager;
import com.linkedin.android.spyglass.tokenization.QueryToken;
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver;
import com.linkedin.android.spyglass.tokenization.interfaces.Tokenizer;

import java.util.ArrayList;
import java.util.List;

/**
 * An edit text that hands the query typed at the cursor to its QueryTokenReceiver, turns a chosen
 * suggestion into a mention span (insertMention), and removes a mention whose text is edited.
 */
public class MentionsEditText extends EditText {

    /** Told when a mention is added, deleted or partly deleted. */
    public interface MentionWatcher {
        void onMentionAdded(Mentionable mention, String text, int start, int end);

        void onMentionDeleted(Mentionable mention, String text, int start, int end);

        void onMentionPartiallyDeleted(Mentionable mention, String text, int start, int end);
    }

    /** Makes the edit text's Editable a MentionsEditable. */
    public static class MentionsEditableFactory extends Editable.Factory {
        private static final MentionsEditableFactory INSTANCE = new MentionsEditableFactory();

        public static MentionsEditableFactory getInstance() {
            return INSTANCE;
        }

        @Override
        public Editable newEditable(CharSequence source) {
            return new MentionsEditable(source);
        }
    }

    /** Makes the span that marks a mention. */
    public static class MentionSpanFactory {
        public MentionSpan createMentionSpan(Mentionable mention, MentionSpanConfig config) {
            return new MentionSpan(mention, config);
        }
    }

    private Tokenizer tokenizer;
    private QueryTokenReceiver queryTokenReceiver;
    private SuggestionsVisibilityManager suggestionsVisibilityManager;
    private final List<MentionWatcher> mentionWatchers = new ArrayList<>();
    private MentionSpanConfig mentionSpanConfig = new MentionSpanConfig.Builder().build();
    private final MentionSpanFactory mentionSpanFactory = new MentionSpanFactory();
    private boolean changingText;

    public MentionsEditText(Context context) {
        this(context, null);
    }

    public MentionsEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MentionsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setEditableFactory(MentionsEditableFactory.getInstance());
        addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override public void afterTextChanged(Editable s) {
                if (changingText) return;
                changingText = true;
                try {
                    removeEditedMentions(s);
                } finally {
                    changingText = false;
                }
                sendQuery();
            }
        });
    }

    public void setTokenizer(Tokenizer tokenizer) {
        this.tokenizer = tokenizer;
    }

    public Tokenizer getTokenizer() {
        return tokenizer;
    }

    public void setQueryTokenReceiver(QueryTokenReceiver queryTokenReceiver) {
        this.queryTokenReceiver = queryTokenReceiver;
    }

    public void setSuggestionsVisibilityManager(SuggestionsVisibilityManager manager) {
        this.suggestionsVisibilityManager = manager;
    }

    public void setMentionSpanConfig(MentionSpanConfig config) {
        this.mentionSpanConfig = config;
    }

    public void addMentionWatcher(MentionWatcher watcher) {
        if (!mentionWatchers.contains(watcher)) mentionWatchers.add(watcher);
    }

    public void removeMentionWatcher(MentionWatcher watcher) {
        mentionWatchers.remove(watcher);
    }

    /** A copy of the text with its mention spans. */
    public MentionsEditable getMentionsText() {
        Editable text = getText();
        return new MentionsEditable(text == null ? "" : text);
    }

    /** Replaces the query at the cursor with the mention (and a space after it). */
    public void insertMention(Mentionable mention) {
        Editable text = getText();
        if (text == null || tokenizer == null) return;
        int cursor = Math.max(getSelectionStart(), 0);
        int start = tokenizer.findTokenStart(text, cursor);
        int end = tokenizer.findTokenEnd(text, cursor);
        if (start < 0 || start > end) return;
        String name = mention.getTextForDisplayMode(Mentionable.MentionDisplayMode.FULL);
        changingText = true;
        try {
            text.replace(start, end, name);
            int nameEnd = start + name.length();
            text.setSpan(mentionSpanFactory.createMentionSpan(mention, mentionSpanConfig), start, nameEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (nameEnd >= text.length() || text.charAt(nameEnd) != ' ') text.insert(nameEnd, " ");
            setSelection(nameEnd + 1);
        } finally {
            changingText = false;
        }
        if (suggestionsVisibilityManager != null) suggestionsVisibilityManager.displaySuggestions(false);
        for (MentionWatcher watcher : new ArrayList<>(mentionWatchers)) {
            watcher.onMentionAdded(mention, text.toString(), start, start + name.length());
        }
    }

    /** A mention whose text no longer reads as the mention loses its span (and, for FULL_DELETE, its text). */
    private void removeEditedMentions(Editable text) {
        // Any edit inside a mention takes effect at once here: a FULL_DELETE mention loses its
        // span and text on the first changed character, whereas in Spyglass a backspace into a
        // mention first selects it and only the next backspace deletes it.
        for (MentionSpan span : text.getSpans(0, text.length(), MentionSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            if (text.subSequence(start, end).toString().equals(span.getDisplayString())) continue;
            text.removeSpan(span);
            Mentionable mention = span.getMention();
            boolean full = mention.getDeleteStyle() == Mentionable.MentionDeleteStyle.FULL_DELETE;
            if (full) text.delete(start, end);
            for (MentionWatcher watcher : new ArrayList<>(mentionWatchers)) {
                if (full) watcher.onMentionDeleted(mention, text.toString(), start, start);
                else watcher.onMentionPartiallyDeleted(mention, text.toString(), start, end);
            }
        }
    }

    private void sendQuery() {
        Editable text = getText();
        if (tokenizer == null || queryTokenReceiver == null || text == null) return;
        int cursor = getSelectionStart();
        int start = cursor < 0 ? -1 : tokenizer.findTokenStart(text, cursor);
        int end = cursor < 0 ? -1 : tokenizer.findTokenEnd(text, cursor);
        if (start >= 0 && end <= cursor && tokenizer.isValidMention(text, start, end)) {
            String token = text.subSequence(start, end).toString();
            char first = token.charAt(0);
            queryTokenReceiver.onQueryReceived(tokenizer.isExplicitChar(first) ? new QueryToken(token, first) : new QueryToken(token));
        } else if (suggestionsVisibilityManager != null) {
            suggestionsVisibilityManager.displaySuggestions(false);
        }
    }
}
