/*
 * Mention tokenizer that replaces WordTokenizer's check on whether the text between start and end
 * counts as a mention. Explicit-character spans and plain words follow separate rules.
 */
package com.jaltatia.spaces.ui

import android.text.Spanned
import android.text.TextUtils
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig

class CustomWordTokenizer(val config: WordTokenizerConfig) : WordTokenizer(config) {
    public override fun isValidMention(text: Spanned , start: Int, end: Int): Boolean {
val shortcut = text.subSequence(start, end)
        if (TextUtils.isEmpty(shortcut)) {
            return false
        }

        val THRESHOLD = this.config.THRESHOLD
        val shortcutContainsWordBreakingChar = containsWordBreakingChar(shortcut)
        val shortcutContainsExplicitChar = this.containsExplicitChar(shortcut)
        // A span with an explicit char and no word break counts only if it starts with that char
        // and hasWordBreakingCharBeforeExplicitChar holds at end.
        if (!shortcutContainsWordBreakingChar && shortcutContainsExplicitChar) {
            val startingChar = shortcut.get(0)
            if (!this.isExplicitChar(startingChar)) {
                return false
            }

            return this.hasWordBreakingCharBeforeExplicitChar(text, end)

        }


        // Otherwise the span needs at least THRESHOLD chars; with THRESHOLD 3, "ab" fails and an
        // unbroken "abc" passes.
        if (shortcut.length < THRESHOLD) {
            return false
        } else if (!shortcutContainsWordBreakingChar) {
            return true
        }

        var result: Boolean
        // A span containing a word break passes only if it starts with an explicit char not
        // followed by a space; with '@' explicit and space breaking, "@ab cd" can pass but "@ cd"
        // cannot.
        if (shortcutContainsExplicitChar && this.hasWordBreakingCharBeforeExplicitChar(text, end)) {
            val startingChar = shortcut.get(0)
            if (this.isExplicitChar(startingChar) && !Character.isSpaceChar(shortcut.get(1))) {
                result = true
                return result
            }
        }

        result = false
        return result
    }
}
