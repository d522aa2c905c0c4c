/*
 * Builds mention suggestions for a query token and parses stored mention HTML back into
 * MentionItems. With an empty query, suggestions are every mentionable member plus an entry for
 * the current space. Otherwise only non-guest members whose display name or username contains the
 * query are kept, and the space entry is added if the query matches either the default or the
 * localized space name.
 */
package com.jaltatia.spaces.ui

import android.content.res.Resources
import com.jaltatia.android.spaces.utilities.containsNormalized
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.Member
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.model.MemberItem
import com.jaltatia.spaces.model.MentionItem
import com.jaltatia.spaces.model.SpaceItem
import com.linkedin.android.spyglass.suggestions.SuggestionsResult
import com.linkedin.android.spyglass.tokenization.QueryToken
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.parser.Parser
import org.jsoup.safety.Whitelist

const val CURRENT_SPACE_DEFAULT_NAME = "Space"

private const val MENTION_TAG = "mention"

/**
 * Generate suggestions available to user at the time of function invocation
 * based on current query token, space members and resources
 */
fun generateMembersSuggestions(
    queryToken: QueryToken, space: Space, resources: Resources
): SuggestionsResult {
    val query = queryToken.keywords
    val suggestions = mutableListOf<MentionItem>()
    val currentSpaceMembers = space.mentionableMembers
    // Members are not filtered here, so with an empty query guests are included too.
    if (query.isEmpty()) {
        suggestions.addAll(currentSpaceMembers.map(::MemberItem)
            .plus(SpaceItem(CURRENT_SPACE_DEFAULT_NAME, space.identity)))
    } else {
        suggestions.addAll(currentSpaceMembers.filter { it.matchesKeywords(query) }
            .map(::MemberItem))
        val spaceName = resources.getString(R.string.space)
        if (CURRENT_SPACE_DEFAULT_NAME.containsNormalized(query)
            || spaceName.containsNormalized(query)) {
            suggestions.add(SpaceItem(CURRENT_SPACE_DEFAULT_NAME, space.identity))
        }
    }
    return SuggestionsResult(queryToken, suggestions)
}

/**
 * Accepts a token only when it is explicit and its keywords contain no run of two spaces.
 */
fun QueryToken.isValid() : Boolean = isExplicit && !keywords.contains("  ")

private fun Member.matchesKeywords(keywords: String) : Boolean {
    return !isGuest && (userInfo.displayName.containsNormalized(keywords)
            || userInfo.username.containsNormalized(keywords));
}

/**
 * Only the mention tag with its id and type attributes survives cleaning.
 */
private val mentionWhitelist = Whitelist().addAttributes(MENTION_TAG, "id", "type")

internal fun String.mentionsText(): MentionItem {
    val outputSettings = Document.OutputSettings().apply {
        prettyPrint(false)
    }
    // Pretty printing is off so no whitespace is added to the mention text.
    val document = Jsoup.clean(this, "", mentionWhitelist, outputSettings)
    val mentionsPart = Jsoup.parse(document, "", Parser.xmlParser()).select(MENTION_TAG)
    val mentionableId = mentionsPart.attr("id")
    val mentionItemType = mentionsPart.attr("type")
    // Drops the first character of the mention text, so the text must not be empty.
    val mentionText = mentionsPart.text().substring(1)
    // Any type other than "user", including a missing one, becomes a SpaceItem.
    return if (mentionItemType == "user") {
        MemberItem(mentionText, "", mentionableId, null, false)
    } else {
        SpaceItem(mentionText, mentionableId)
    }
}
