/*
 * Moshi parses SpaceCallOfferSentJson first, and this @FromJson hook returns SpaceCallOfferSent
 * through getAsSpaceCallOfferSent.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.FromJson
import java.io.IOException

internal class SpaceCallOfferSentJsonAdapter {
    @FromJson
    @Throws(IOException::class)
    fun spaceCallOfferSentFromJson(original: SpaceCallOfferSentJson): SpaceCallOfferSent {
        return original.getAsSpaceCallOfferSent()
    }
}
