// Stand-in for LinkedIn Spyglass (com.linkedin.android.spyglass), which no registry serves: only the
// members that the app calls.
package com.linkedin.android.spyglass.tokenization.impl;

/** What a WordTokenizer takes as a query: its explicit and word-breaking characters and sizes. */
public class WordTokenizerConfig {
    public final int THRESHOLD;
    public final int MAX_NUM_KEYWORDS;
    public final String EXPLICIT_CHARS;
    public final String WORD_BREAK_CHARS;

    WordTokenizerConfig(int threshold, int maxNumKeywords, String explicitChars, String wordBreakChars) {
        THRESHOLD = threshold;
        MAX_NUM_KEYWORDS = maxNumKeywords;
        EXPLICIT_CHARS = explicitChars;
        WORD_BREAK_CHARS = wordBreakChars;
    }

    public static class Builder {
        private int threshold = 4;
        private int maxNumKeywords = 1;
        /**
         * This stub's builder has no explicit character by default, unlike Spyglass, whose builder
         * defaults to "@".
         */
        private String explicitChars = "";
        private String wordBreakChars = " .\n";

        public Builder setThreshold(int threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder setMaxNumKeywords(int maxNumKeywords) {
            this.maxNumKeywords = maxNumKeywords;
            return this;
        }

        public Builder setExplicitChars(String explicitChars) {
            this.explicitChars = explicitChars;
            return this;
        }

        public Builder setWordBreakChars(String wordBreakChars) {
            this.wordBreakChars = wordBreakChars;
            return this;
        }

        public WordTokenizerConfig build() {
            return new WordTokenizerConfig(threshold, maxNumKeywords, explicitChars, wordBreakChars);
        }
    }
}
