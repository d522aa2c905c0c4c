package com.jaltatia.spaces.ui

import com.linkedin.android.spyglass.mentions.Mentionable

/**
 * Listener called when the user selects a mention.
 */
fun interface MentionSelectionListener {

    /**
     * Invoked when a mention has been selected.
     *
     * @param mention Contains the necessary metadata about the mention.
     */
    fun onMentionSelected(mention: Mentionable)
}
