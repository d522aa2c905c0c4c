/*
 * Moshi @FromJson hook that lets Moshi read the JSON shape first, then returns its
 * asSpacePreferencesUpdated conversion.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.FromJson

internal class SpacePreferencesUpdatedJsonAdapter {

    @FromJson
    fun spacePreferencesUpdatedFromJson(
        json: SpacePreferencesUpdatedJson
    ): SpacePreferencesUpdated = json.asSpacePreferencesUpdated
}
