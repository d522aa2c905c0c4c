// Stand-in for LinkedIn Spyglass (com.linkedin.android.spyglass), which no registry serves: only the
// members that the app calls.
package com.linkedin.android.spyglass.mentions;

import android.graphics.Color;

/** Colours of a mention's text and background. */
public class MentionSpanConfig {
    public final int NORMAL_TEXT_COLOR;
    public final int NORMAL_TEXT_BACKGROUND_COLOR;

    MentionSpanConfig(int normalTextColor, int normalTextBackgroundColor) {
        NORMAL_TEXT_COLOR = normalTextColor;
        NORMAL_TEXT_BACKGROUND_COLOR = normalTextBackgroundColor;
    }

    public static class Builder {
        private int textColor = Color.parseColor("#00a0dc");
        private int textBackgroundColor = Color.TRANSPARENT;

        public Builder setMentionTextColor(int color) {
            textColor = color;
            return this;
        }

        public Builder setMentionTextBackgroundColor(int color) {
            textBackgroundColor = color;
            return this;
        }

        public MentionSpanConfig build() {
            return new MentionSpanConfig(textColor, textBackgroundColor);
        }
    }
}
