// Stand-in for LinkedIn Spyglass (com.linkedin.android.spyglass), which no registry serves: only the
// members that the app calls.
package com.linkedin.android.spyglass.mentions;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/** Marks the text of a mention and draws it in the configured colours. */
public class MentionSpan extends ClickableSpan {
    private final Mentionable mention;
    private final MentionSpanConfig config;

    public MentionSpan(Mentionable mention, MentionSpanConfig config) {
        this.mention = mention;
        this.config = config;
    }

    public Mentionable getMention() {
        return mention;
    }

    /** The text the mention shows, e.g. "@Ann Lee". */
    public String getDisplayString() {
        return mention.getTextForDisplayMode(Mentionable.MentionDisplayMode.FULL);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setColor(config.NORMAL_TEXT_COLOR);
        tp.bgColor = config.NORMAL_TEXT_BACKGROUND_COLOR;
        tp.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
    }
}
