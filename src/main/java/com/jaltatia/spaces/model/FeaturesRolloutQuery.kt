/*
 * Fetches FeaturesRollout by calling getFeaturesRollout on the SpacesService handed to the
 * AbstractRestApiQuery base as backendService.
 */
package com.jaltatia.spaces.model

import com.jaltatia.spaces.api.FeaturesRollout
import com.jaltatia.spaces.api.SpacesService

class FeaturesRolloutQuery(
    spacesService: SpacesService
) : AbstractRestApiQuery<FeaturesRollout, SpacesService>(spacesService) {

    override val identity: String = "FeaturesRollout"

    override suspend fun queryBackend(): FeaturesRollout {
        return backendService.getFeaturesRollout()
    }
}
