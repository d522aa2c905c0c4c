/*
 * Wraps a link-parsing response (links under "data", optional "meta" properties and "images") and
 * exposes one link with a thumbnail chosen from those sources.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.android.spaces.utilities.SkipBadItemsList
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ParseLinkResult(
    @SkipBadItemsList
    @Json(name = "data")
    val parsedLinks: List<ParsedLink>,
    @Json(name = "meta")
    val metadata: List<MetadataProperty>?,
    val images: List<String>?,
) {
    /**
     * Returns the first link after overwriting its thumbnailFile in place, so each access mutates
     * that shared list element; e.g. path "a/b" with og:image "/c.png" gives "a/b/c.png".
     */
    val parsedLink: ParsedLink?
        get() {
            if (parsedLinks.isEmpty()) {
                return null
            }

            var thumbnailFile = metadata?.firstOrNull {
                it.property == "og:image" || it.name == "og:image"
            }?.content

            val parsedLink = parsedLinks.first()

            // An empty og:image also falls back to images, so with no images the thumbnail ends up
            // null rather than empty.
            if (thumbnailFile.isNullOrEmpty()) {
                thumbnailFile = images?.firstOrNull()
            }

            if (thumbnailFile != null && thumbnailFile.startsWith("/")) {
                thumbnailFile = parsedLink.path.orEmpty() + thumbnailFile
            }

            parsedLink.thumbnailFile = thumbnailFile

            return parsedLink
        }
}
