/*
 * Lets Moshi produce SpaceCallAccepted by decoding SpaceCallAcceptedJson first, then converting it
 * with getAsSpaceCallAccepted.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.FromJson

internal class SpaceCallAcceptedJsonAdapter {
    @FromJson
    fun spaceCallAcceptedFromJson(original: SpaceCallAcceptedJson): SpaceCallAccepted =
        original.getAsSpaceCallAccepted()
}
